package org.d2002.mytrain.cube.sprog;

import org.d2002.mytrain.core.alarm.AlarmCategoryDefinition;
import org.d2002.util.misc.Logger;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Activator of the SPROG bundle: its logger and the category of its alarms.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.d2002.mytrain.cube.sprog"; //$NON-NLS-1$

	public static final Logger logger = Logger.getInstance(PLUGIN_ID);

	public static final AlarmCategoryDefinition ALARM_CATEGORY = new AlarmCategoryDefinition("Centrale SPROG");
}
