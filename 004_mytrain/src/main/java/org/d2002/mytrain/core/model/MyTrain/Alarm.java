package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A node of the alarm tree for one alarm definition, holding its active occurrences.
 */
public interface Alarm extends EObject {
	String getName();

	void setName(String value);

	void setGroupName(String value);

	void setCategory(AlarmCategory value);

	EList<AlarmOccurence> getOccurences();
}
