/*
 * A model object for one alarm, reached reflectively by feature id. It holds the name and group
 * name, the category that contains it, and the list that contains its occurrences.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.Alarm;
import org.d2002.mytrain.core.model.MyTrain.AlarmCategory;
import org.d2002.mytrain.core.model.MyTrain.AlarmOccurence;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class AlarmImpl extends MinimalEObjectImpl.Container implements Alarm {

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return MyTrainPackage.Literals.ALARM;
	}

	public String getName() {
		return (String) eGet(MyTrainPackage.ALARM__NAME, true, true);
	}

	public void setName(String value) {
		eSet(MyTrainPackage.ALARM__NAME, value);
	}

	public void setGroupName(String value) {
		eSet(MyTrainPackage.ALARM__GROUP_NAME, value);
	}

	/**
	 * Category is the container end of the category's alarm list, so setting it places this alarm
	 * in that list and takes it out of any earlier category.
	 */
	public void setCategory(AlarmCategory value) {
		eSet(MyTrainPackage.ALARM__CATEGORY, value);
	}

	@SuppressWarnings("unchecked")
	public EList<AlarmOccurence> getOccurences() {
		return (EList<AlarmOccurence>) eGet(MyTrainPackage.ALARM__OCCURENCES, true, true);
	}
}
