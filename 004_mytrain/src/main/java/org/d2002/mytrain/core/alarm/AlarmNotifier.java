/*
 * Each notifier ties one owner control to the shared AlarmManager2 singleton. The constructor
 * starts a server push session and registers an inner listener with the manager. That inner
 * listener reroutes every manager callback through ThreadHelper onto the owner's UI thread, where
 * the notifier's own methods run and pop up a Notifier message. When the owner is disposed, the
 * notifier unregisters itself and stops the push session. Activations and re-notifications show
 * the same popup, and deactivations show nothing.
 */
package org.d2002.mytrain.core.alarm;

import org.d2002.mytrain.core.Activator;
import org.d2002.swt.thread.NoGUIThreadContext;
import org.d2002.swt.thread.ThreadHelper;
import org.eclipse.jface.action.Action;
import org.eclipse.rap.rwt.service.ServerPushSession;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.hexapixel.swt.widget.notifier.NotificationType;
import org.hexapixel.swt.widget.notifier.Notifier;

/**
 * The alarm manager's listener of one UI session, for as long as its owner control lives. Every call reaches it on
 * the owner's UI thread (server push carries what other threads cause to the browser): it pops the activated
 * alarms and the notifications up, and its selection listener opens the list of active alarms.
 */
public class AlarmNotifier implements IAlarmManagerListener2 {

	private final Control owner;

	private final NoGUIThreadContext context;

	private final ServerPushSession pushSession = new ServerPushSession();

	/**
	 * The manager is given this wrapper, never the notifier itself, so no widget code runs on the
	 * calling thread. The dispose listener removes this same object, so registration and removal
	 * must keep using it.
	 */
	private final IAlarmManagerListener2 uiThreadListener = new IAlarmManagerListener2() {
		@Override
		public void alarmActivated(AlarmDefinition definition, AlarmOccurenceController occurence) {
			inUIThread(() -> AlarmNotifier.this.alarmActivated(definition, occurence));
		}

		@Override
		public void alarmDeactivated(AlarmDefinition definition, AlarmOccurenceController occurence) {
			inUIThread(() -> AlarmNotifier.this.alarmDeactivated(definition, occurence));
		}

		@Override
		public void alarmNotify(AlarmDefinition definition, AlarmOccurenceController occurence) {
			inUIThread(() -> AlarmNotifier.this.alarmNotify(definition, occurence));
		}

		@Override
		public void displayNotification(String title, String message, NotificationType type, Action... actions) {
			inUIThread(() -> AlarmNotifier.this.displayNotification(title, message, type, actions));
		}
	};

	private final SelectionListener selectionListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			// Each selection builds a new dialog shell under the owner's shell, so several clicks
			// open several windows.
			Shell shell = new Shell(owner.getShell(), SWT.DIALOG_TRIM | SWT.RESIZE);
			shell.setText("Alarmes actives");
			shell.setLayout(new FillLayout());
			new AlarmTreeViewer(shell, SWT.NONE);
			shell.setSize(500, 300);
			shell.open();
		}
	};

	/**
	 * Must be made on the owner's UI thread.
	 */
	public AlarmNotifier(Control owner) {
		this.owner = owner;
		// The context is taken once here. It later supplies the display to Notifier and the target
		// thread to inUIThread, which is why the constructor must run on the UI thread.
		this.context = ThreadHelper.getWidgetContext(owner);
		// The push session starts before the listener is registered, so a popup caused from
		// another thread can already reach the browser.
		pushSession.start();
		AlarmManager2.getInstance().addListener(uiThreadListener);
		owner.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent event) {
				// After this line the manager no longer calls into a disposed control. Stopping
				// the push session ends the browser round trips it kept open.
				AlarmManager2.getInstance().removeListener(uiThreadListener);
				pushSession.stop();
			}
		});
	}

	private void inUIThread(Runnable runnable) {
		ThreadHelper.execInsideGuiThread(context, Activator.logger, runnable);
	}

	public SelectionListener getSelectionListener() {
		return selectionListener;
	}

	@Override
	public void alarmActivated(AlarmDefinition definition, AlarmOccurenceController occurence) {
		// A new activation is shown exactly like a repeated notification.
		alarmNotify(definition, occurence);
	}

	@Override
	public void alarmDeactivated(AlarmDefinition definition, AlarmOccurenceController occurence) {
	}

	@Override
	public void alarmNotify(AlarmDefinition definition, AlarmOccurenceController occurence) {
		// The definition's model name is the title, and the occurrence's model name is the
		// message. The popup style comes from the definition.
		displayNotification(definition.getModel().getName(), occurence.getModel().getName(), definition.getNotificationType());
	}

	@Override
	public void displayNotification(String title, String message, NotificationType type, Action... actions) {
		Notifier.notify(context.getDisplay(), title, message, type);
	}
}
