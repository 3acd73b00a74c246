package org.d2002.mytrain.core.alarm;

import org.d2002.mytrain.core.model.MyTrain.Alarm;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.hexapixel.swt.widget.notifier.NotificationType;

/**
 * One kind of alarm. Its node joins its category's node while one of its occurrences is active and holds those
 * occurrences, the latest first.
 */
public class AlarmDefinition {

	private final AlarmCategoryDefinition category;
	private final String id;
	private final String displayName;
	private final String occurenceDisplayName;
	private final int duration;
	private final NotificationType notificationType;
	private final Alarm model = (Alarm) MyTrainFactory.eINSTANCE.create(MyTrainPackage.Literals.ALARM);

	/**
	 * @param displayName the alarm's name; &lt;p0&gt;, &lt;p1&gt;… take the activation's parameters
	 * @param occurenceDisplayName an occurrence's name; &lt;count&gt;, &lt;source&gt;, &lt;time&gt; and &lt;pN&gt; are
	 *            filled in
	 * @param duration seconds after which an occurrence ends itself; -1 for never
	 */
	public AlarmDefinition(AlarmCategoryDefinition category, String id, String displayName, String occurenceDisplayName,
			int duration, NotificationType notificationType) {
		this.category = category;
		this.id = id;
		this.displayName = displayName;
		this.occurenceDisplayName = occurenceDisplayName;
		this.duration = duration;
		this.notificationType = notificationType;
		model.setName(displayName);
		model.setGroupName(computeGroupDisplayName());
	}

	public AlarmCategoryDefinition getCategory() {
		return category;
	}

	public String getId() {
		return id;
	}

	public String getOccurenceDisplayName() {
		return occurenceDisplayName;
	}

	public int getDuration() {
		return duration;
	}

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public Alarm getModel() {
		return model;
	}

	public String computeDisplayName(Object... p) {
		String name = displayName;
		for (int i = 0; i < p.length; i++) {
			name = name.replace("<p" + i + ">", p[i].toString());
		}
		return name;
	}

	/**
	 * The alarm's name with the number of active occurrences, for example "Centrale SPROG Déconnecté (2)".
	 */
	public String computeGroupDisplayName() {
		return model.getName() + " (" + model.getOccurences().size() + ")";
	}
}
