package org.d2002.mytrain.core.alarm;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.jface.action.Action;
import org.hexapixel.swt.widget.notifier.NotificationType;

/**
 * The server's alarm manager: it keeps the alarm occurrences and tells every alarm notifier (one per UI session)
 * what happens.
 */
public class AlarmManager2 {

	private static AlarmManager2 instance;

	private final Resource model = new ResourceImpl();

	public static synchronized AlarmManager2 getInstance() {
		if (instance == null) {
			instance = new AlarmManager2();
		}
		return instance;
	}

	/**
	 * The alarm tree: the categories, under them the alarms with an active occurrence, under these the occurrences.
	 */
	public Resource getModel() {
		return model;
	}

	/**
	 * Shown by the notifiers of every UI session.
	 */
	public void displayNotification(String title, String message, NotificationType type, Action... actions) {
	}
}
