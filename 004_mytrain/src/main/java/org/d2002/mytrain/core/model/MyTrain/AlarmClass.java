package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A kind of alarm; its instances are contained in it, and it is contained in its supervisor.
 */
public interface AlarmClass extends EObject {
	String getId();

	boolean isClearable();

	boolean isAutoDeleted();

	AlarmSupervisor getSupervisor();

	void setSupervisor(AlarmSupervisor value);

	EList<AlarmInstance> getAlarmInstance();
}
