package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.ecore.EObject;

/**
 * A node of the alarm tree that holds the alarms of one category.
 */
public interface AlarmCategory extends EObject {
	void setName(String value);
}
