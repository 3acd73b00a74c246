package org.d2002.mytrain.core.alarm;

import org.d2002.mytrain.core.model.MyTrain.AlarmCategory;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;

/**
 * A group of alarm definitions (for example those of one device); its node sits under the alarm manager's model
 * from its creation on.
 */
public class AlarmCategoryDefinition {

	private final AlarmCategory model = (AlarmCategory) MyTrainFactory.eINSTANCE.create(MyTrainPackage.Literals.ALARM_CATEGORY);

	public AlarmCategoryDefinition(String displayName) {
		model.setName(displayName);
		AlarmManager2.getInstance().getModel().getContents().add(model);
	}

	public AlarmCategory getModel() {
		return model;
	}
}
