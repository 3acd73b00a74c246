/*
 * A model object for an alarm category whose name is written through EMF's reflective eSet under
 * feature id 0.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.AlarmCategory;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class AlarmCategoryImpl extends MinimalEObjectImpl.Container implements AlarmCategory {

	/**
	 * Reporting no static features makes every feature id dynamic, so values are kept in the
	 * object's dynamic settings at the slot of the same number.
	 */
	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return MyTrainPackage.Literals.ALARM_CATEGORY;
	}

	public void setName(String value) {
		eSet(MyTrainPackage.ALARM_CATEGORY__NAME, value);
	}
}
