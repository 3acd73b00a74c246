package org.d2002.mytrain.core.alarm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.d2002.mytrain.core.emf.EMFHelper;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.jface.action.Action;
import org.hexapixel.swt.widget.notifier.NotificationType;

/**
 * The server's alarm manager: it keeps the alarm occurrences, one per definition and source, and tells every alarm
 * notifier (one per UI session) what happens. It is called from any thread; the notifiers move to their own.
 */
public class AlarmManager2 {

	private static AlarmManager2 instance;

	private final Resource model = new ResourceImpl();

	private final Map<AlarmDefinition, Map<IdentifiableItem, AlarmOccurenceController>> occurences = new HashMap<AlarmDefinition, Map<IdentifiableItem, AlarmOccurenceController>>();

	private final List<IAlarmManagerListener2> listeners = new CopyOnWriteArrayList<IAlarmManagerListener2>();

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

	public void addListener(IAlarmManagerListener2 listener) {
		listeners.add(listener);
	}

	public void removeListener(IAlarmManagerListener2 listener) {
		listeners.remove(listener);
	}

	/**
	 * Activates the occurrence of the definition for this source, made on its first activation; p fills the
	 * &lt;pN&gt; of the names. The occurrence keeps its count from one activation to the next.
	 */
	public synchronized AlarmOccurenceController activateAlarm(AlarmDefinition definition, IdentifiableItem source, Object... p) {
		Map<IdentifiableItem, AlarmOccurenceController> bySource = occurences.get(definition);
		if (bySource == null) {
			bySource = new HashMap<IdentifiableItem, AlarmOccurenceController>();
			occurences.put(definition, bySource);
		}
		AlarmOccurenceController occurence = bySource.get(source);
		if (occurence == null) {
			occurence = new AlarmOccurenceController(definition, source);
			bySource.put(source, occurence);
		}
		definition.getModel().setCategory(definition.getCategory().getModel());
		occurence.activate(p);
		for (IAlarmManagerListener2 listener : listeners) {
			listener.alarmActivated(definition, occurence);
		}
		return occurence;
	}

	/**
	 * Ends the occurrence of the definition for this source; nothing happens when it was never activated.
	 */
	public synchronized void deactivateAlarm(AlarmDefinition definition, IdentifiableItem source) {
		AlarmOccurenceController occurence = occurences.containsKey(definition) ? occurences.get(definition).get(source) : null;
		if (occurence != null) {
			occurence.deactivate();
			for (IAlarmManagerListener2 listener : listeners) {
				listener.alarmDeactivated(definition, occurence);
			}
		}
	}

	public synchronized int getActiveAlarmOccurenceCount() {
		int count = 0;
		for (AlarmDefinition definition : occurences.keySet()) {
			count += definition.getModel().getOccurences().size();
		}
		return count;
	}

	/**
	 * Shows the occurrence again.
	 */
	public void alarmNotify(AlarmOccurenceController occurence) {
		for (IAlarmManagerListener2 listener : listeners) {
			listener.alarmNotify(occurence.getDefinition(), occurence);
		}
	}

	/**
	 * Shown by the notifiers of every UI session.
	 */
	public void displayNotification(String title, String message, NotificationType type, Action... actions) {
		for (IAlarmManagerListener2 listener : listeners) {
			listener.displayNotification(title, message, type, actions);
		}
	}

	/**
	 * Tells every UI session that an action on the item succeeded.
	 */
	public void displayActionResult(String actionName, IdentifiableItem item, IStatus status) {
		displayNotification(actionName, EMFHelper.getText(item) + " : " + status.getMessage(), NotificationType.SUCCESS);
	}
}
