/*
 * A model object for one raised alarm, with each feature read and written reflectively by its
 * MyTrainPackage id. It holds the faulty item it refers to and the alarm class that contains it.
 * It also holds its state, three dates and an occurrence count.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import java.util.Date;

import org.d2002.mytrain.core.model.MyTrain.AlarmClass;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstance;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstanceState;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class AlarmInstanceImpl extends MinimalEObjectImpl.Container implements AlarmInstance {

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return MyTrainPackage.Literals.ALARM_INSTANCE;
	}

	public IdentifiableItem getFaultyItem() {
		return (IdentifiableItem) eGet(MyTrainPackage.ALARM_INSTANCE__FAULTY_ITEM, true, true);
	}

	public void setFaultyItem(IdentifiableItem value) {
		eSet(MyTrainPackage.ALARM_INSTANCE__FAULTY_ITEM, value);
	}

	public AlarmClass getAlarmClass() {
		return (AlarmClass) eGet(MyTrainPackage.ALARM_INSTANCE__ALARM_CLASS, true, true);
	}

	/**
	 * AlarmClass is the container end of the class's alarmInstance list, so setting it moves this
	 * instance into that list.
	 */
	public void setAlarmClass(AlarmClass value) {
		eSet(MyTrainPackage.ALARM_INSTANCE__ALARM_CLASS, value);
	}

	/**
	 * The state is an enum attribute without a default literal, so an unset state reads as the
	 * first literal, UNDEFINED.
	 */
	public AlarmInstanceState getState() {
		return (AlarmInstanceState) eGet(MyTrainPackage.ALARM_INSTANCE__STATE, true, true);
	}

	public void setState(AlarmInstanceState value) {
		eSet(MyTrainPackage.ALARM_INSTANCE__STATE, value);
	}

	public void setRaisedAt(Date value) {
		eSet(MyTrainPackage.ALARM_INSTANCE__RAISED_AT, value);
	}

	public void setClearedAt(Date value) {
		eSet(MyTrainPackage.ALARM_INSTANCE__CLEARED_AT, value);
	}

	public void setAckAt(Date value) {
		eSet(MyTrainPackage.ALARM_INSTANCE__ACK_AT, value);
	}

	/**
	 * This is an EInt attribute with no default literal, so an unset count reads as 0 before the
	 * unboxing cast.
	 */
	public int getOccurenceCount() {
		return (Integer) eGet(MyTrainPackage.ALARM_INSTANCE__OCCURENCE_COUNT, true, true);
	}

	public void setOccurenceCount(int value) {
		eSet(MyTrainPackage.ALARM_INSTANCE__OCCURENCE_COUNT, value);
	}
}
