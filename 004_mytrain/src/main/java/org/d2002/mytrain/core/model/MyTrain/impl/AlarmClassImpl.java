/*
 * A model object for an alarm class that reads and writes each feature reflectively by its
 * MyTrainPackage id. Supervisor is the container end paired with the supervisor's alarmClass list.
 * The alarmInstance list contains the class's instances.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.AlarmClass;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstance;
import org.d2002.mytrain.core.model.MyTrain.AlarmSupervisor;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class AlarmClassImpl extends MinimalEObjectImpl.Container implements AlarmClass {

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return MyTrainPackage.Literals.ALARM_CLASS;
	}

	public String getId() {
		return (String) eGet(MyTrainPackage.ALARM_CLASS__ID, true, true);
	}

	/**
	 * The attribute is an EBoolean with no default literal, so an unset value reads as false and
	 * the unboxing cast always gets a value.
	 */
	public boolean isClearable() {
		return (Boolean) eGet(MyTrainPackage.ALARM_CLASS__CLEARABLE, true, true);
	}

	public boolean isAutoDeleted() {
		return (Boolean) eGet(MyTrainPackage.ALARM_CLASS__AUTO_DELETED, true, true);
	}

	public AlarmSupervisor getSupervisor() {
		return (AlarmSupervisor) eGet(MyTrainPackage.ALARM_CLASS__SUPERVISOR, true, true);
	}

	/**
	 * Because this reference is the opposite of a containment list, setting it also moves this
	 * class into that supervisor's alarmClass list.
	 */
	public void setSupervisor(AlarmSupervisor value) {
		eSet(MyTrainPackage.ALARM_CLASS__SUPERVISOR, value);
	}

	@SuppressWarnings("unchecked")
	public EList<AlarmInstance> getAlarmInstance() {
		return (EList<AlarmInstance>) eGet(MyTrainPackage.ALARM_CLASS__ALARM_INSTANCE, true, true);
	}
}
