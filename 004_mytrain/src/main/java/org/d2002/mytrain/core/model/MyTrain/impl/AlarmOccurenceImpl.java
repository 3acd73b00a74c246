/*
 * A model object for one occurrence of an alarm, with every feature stored reflectively under a
 * MyTrainPackage id. It holds its name, the source item it refers to, how many times it happened,
 * the last date and an active flag. An Alarm's occurences list contains it.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import java.util.Date;

import org.d2002.mytrain.core.model.MyTrain.AlarmOccurence;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class AlarmOccurenceImpl extends MinimalEObjectImpl.Container implements AlarmOccurence {

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return MyTrainPackage.Literals.ALARM_OCCURENCE;
	}

	public String getName() {
		return (String) eGet(MyTrainPackage.ALARM_OCCURENCE__NAME, true, true);
	}

	public void setName(String value) {
		eSet(MyTrainPackage.ALARM_OCCURENCE__NAME, value);
	}

	public IdentifiableItem getSource() {
		return (IdentifiableItem) eGet(MyTrainPackage.ALARM_OCCURENCE__SOURCE, true, true);
	}

	public void setSource(IdentifiableItem value) {
		eSet(MyTrainPackage.ALARM_OCCURENCE__SOURCE, value);
	}

	/**
	 * An unset count reads as 0, the EInt default, so the unboxing cast never meets null.
	 */
	public int getCount() {
		return (Integer) eGet(MyTrainPackage.ALARM_OCCURENCE__COUNT, true, true);
	}

	public void setCount(int value) {
		eSet(MyTrainPackage.ALARM_OCCURENCE__COUNT, value);
	}

	/**
	 * This is an EDate with no default, so it stays null until first set.
	 */
	public Date getLast() {
		return (Date) eGet(MyTrainPackage.ALARM_OCCURENCE__LAST, true, true);
	}

	public void setLast(Date value) {
		eSet(MyTrainPackage.ALARM_OCCURENCE__LAST, value);
	}

	public void setActive(boolean value) {
		eSet(MyTrainPackage.ALARM_OCCURENCE__ACTIVE, value);
	}
}
