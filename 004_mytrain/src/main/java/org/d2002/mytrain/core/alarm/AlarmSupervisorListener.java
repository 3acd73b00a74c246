/*
 * Callbacks fired by AlarmSupervisorController; the event names it sends match these method names,
 * and a state change carries the new state.
 */
package org.d2002.mytrain.core.alarm;

import org.d2002.mytrain.core.model.MyTrain.AlarmInstance;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstanceState;

interface AlarmSupervisorListener
{
	public void onAlarmStateChange(AlarmInstance alarmInstance, AlarmInstanceState newValue);

	public void onAlarmDeleted(AlarmInstance alarmInstance);

	public void onAlarmCreated(AlarmInstance alarmInstance);
}
