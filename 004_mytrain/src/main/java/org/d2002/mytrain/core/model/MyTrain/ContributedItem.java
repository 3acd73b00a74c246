package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * An item that other parts extend with their own contributor items (containment).
 */
public interface ContributedItem extends EObject {
	EList<ContributorItem> getContributor();
}
