package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu;

import org.eclipse.emf.ecore.EObject;

/**
 * An item measured by an SDMU (reference sdmu).
 */
public interface MesuredItem extends EObject {
	Sdmu getSdmu();
}
