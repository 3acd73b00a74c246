/*
 * Supplies the AlarmSupervisorController that a viewer such as AlarmViewer observes.
 */
package org.d2002.mytrain.core.alarm;

interface IAlarmSupervisorProvider
{
	AlarmSupervisorController getAlarmSupervisor();
}
