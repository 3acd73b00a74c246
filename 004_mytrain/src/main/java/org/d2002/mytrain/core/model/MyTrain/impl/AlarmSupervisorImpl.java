/*
 * A model object for an alarm supervisor, handled reflectively by feature id. It holds a plain
 * reference to its site item and the containment list of its alarm classes.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.AlarmClass;
import org.d2002.mytrain.core.model.MyTrain.AlarmSupervisor;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class AlarmSupervisorImpl extends MinimalEObjectImpl.Container implements AlarmSupervisor {

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return MyTrainPackage.Literals.ALARM_SUPERVISOR;
	}

	public void setSite(IdentifiableItem value) {
		eSet(MyTrainPackage.ALARM_SUPERVISOR__SITE, value);
	}

	/**
	 * This is the live containment list: adding an AlarmClass sets that class's supervisor, its
	 * opposite, and removes the class from any other supervisor.
	 */
	@SuppressWarnings("unchecked")
	public EList<AlarmClass> getAlarmClass() {
		return (EList<AlarmClass>) eGet(MyTrainPackage.ALARM_SUPERVISOR__ALARM_CLASS, true, true);
	}
}
