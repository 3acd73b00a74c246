package org.d2002.mytrain.cube.sprog.model.sprog;

import org.eclipse.emf.ecore.EObject;

/**
 * A point driven by its SPROG station (its container): name, accessory address and position (not
 * saved).
 */
public interface PointSPROG extends EObject {
	int getAddress();
}
