/*
 * Callbacks for alarm definitions: an occurrence was activated, deactivated or notified, and a
 * request to display a notification with optional actions.
 */
package org.d2002.mytrain.core.alarm;

import org.eclipse.jface.action.Action;
import org.hexapixel.swt.widget.notifier.NotificationType;

public interface IAlarmManagerListener2
{
	void alarmActivated(AlarmDefinition definition, AlarmOccurenceController occurence);

	void alarmDeactivated(AlarmDefinition definition, AlarmOccurenceController occurence);

	void alarmNotify(AlarmDefinition definition, AlarmOccurenceController occurence);

	void displayNotification(String title, String message, NotificationType type, Action... actions);
}
