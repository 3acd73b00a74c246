package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A folder of the navigator: name, description, image and the items it holds.
 */
public interface ObjectFolder extends EObject {
	EList<EObject> getItems();
}
