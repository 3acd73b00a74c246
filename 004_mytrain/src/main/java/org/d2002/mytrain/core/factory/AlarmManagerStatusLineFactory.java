/*
 * Builds a status-line entry that shows how many alarm occurrences the AlarmManager2 singleton
 * holds as active. createControl makes a toolbar with one push item. It also binds an
 * AlarmNotifier subclass to that toolbar, and the subclass calls updateUI after each alarm
 * activation or deactivation, so the icon and badge follow the count. updateUI needs both item and
 * notifier to be assigned.
 */
package org.d2002.mytrain.core.factory;

import org.d2002.mytrain.core.alarm.AlarmDefinition;
import org.d2002.mytrain.core.alarm.AlarmManager2;
import org.d2002.mytrain.core.alarm.AlarmNotifier;
import org.d2002.mytrain.core.alarm.AlarmOccurenceController;
import org.d2002.mytrain.core.manager.factory.IStatusLineFactory;
import org.eclipse.jface.action.ControlContribution;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

public class AlarmManagerStatusLineFactory implements IStatusLineFactory {
	@Override
	public void fillStatusLine(IStatusLineManager statusLine) {
		ControlContribution contribution=new ControlContribution("toto") {
			private AlarmNotifier notifier;
			private ToolItem item;
			private ToolBar toolbar;

			protected Control createControl(Composite parent) {

				toolbar=new ToolBar (parent, SWT.NONE);


				// Both overrides let the base notifier handle the event first, then refresh the
				// item from the current count.
				notifier = new AlarmNotifier(toolbar) {
					@Override
					public void alarmActivated(AlarmDefinition definition, final AlarmOccurenceController eOccurence) {
						super.alarmActivated(definition, eOccurence);
						updateUI();
					}

					@Override
					public void alarmDeactivated(AlarmDefinition definition, AlarmOccurenceController eOccurence) {
						super.alarmDeactivated(definition, eOccurence);
						updateUI();
					}
				};
				// The item starts with the OFF icon and an empty badge. The updateUI call below
				// then sets the real state for alarms that are already active.
				item = new ToolItem(toolbar, SWT.PUSH);
				item.setImage(ResourceManager.getPluginImage("org.d2002.mytrain.core", "/icons/alarmStatusOFF.png"));
				item.setData(RWT.BADGE, "");
				updateUI();

				return toolbar;
			}

			private void updateUI() {
				int count = AlarmManager2.getInstance().getActiveAlarmOccurenceCount();
				// Removed before every update, so that clicks reach the notifier once. With no
				// active occurrence, the item goes back to the OFF icon and clicks no longer reach it.
				item.removeSelectionListener(notifier.getSelectionListener());
				if(count==0) {
					item.setData(RWT.BADGE, "");
					item.setImage(ResourceManager.getPluginImage("org.d2002.mytrain.core", "/icons/alarmStatusOFF.png"));
				}
				else {
					// The count is zero-padded to at least three digits: 7 gives "007", 42 gives
					// "042", and 1234 stays "1234".
					item.setData(RWT.BADGE, String.format("%03d",  AlarmManager2.getInstance().getActiveAlarmOccurenceCount()));
					item.setImage(ResourceManager.getPluginImage("org.d2002.mytrain.core", "/icons/alarmStatusON.png"));
					item.addSelectionListener(notifier.getSelectionListener());
				}
			}
		};
		// createControl runs when the status line manager fills this contribution into its
		// composite.
		statusLine.add(contribution);
	}
}
