package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The alarm classes raised on one site, with their instances.
 */
public interface AlarmSupervisor extends EObject {
	void setSite(IdentifiableItem value);

	EList<AlarmClass> getAlarmClass();
}
