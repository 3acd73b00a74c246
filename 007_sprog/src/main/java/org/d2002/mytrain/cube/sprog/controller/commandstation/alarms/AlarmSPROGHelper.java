/*
 * Defines one shared alarm for losing communication with the SPROG module, in the SPROG alarm
 * category and shown with the unplugged notification type.
 */
package org.d2002.mytrain.cube.sprog.controller.commandstation.alarms;

import org.d2002.mytrain.core.alarm.AlarmDefinition;
import org.d2002.mytrain.cube.sprog.Activator;
import org.hexapixel.swt.widget.notifier.NotificationType;

public class AlarmSPROGHelper {
    /**
     * Static and final, so every user of this helper refers to the same AlarmDefinition instance,
     * identified by the key hardwareNotConnected.
     */
    public final static AlarmDefinition hardwareNotConnected = new AlarmDefinition(Activator.ALARM_CATEGORY, 
                                                                           "hardwareNotConnected", 
                                                                           "Centrale SPROG D\u00e9connect\u00e9", 
                                                                           "Impossible de communiquer avec le module SPROG", 
                                                                           -1, 
                                                                           NotificationType.UNPLUGGED);
}
