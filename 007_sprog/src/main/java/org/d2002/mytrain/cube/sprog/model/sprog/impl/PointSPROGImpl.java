/*
 * Implements a point with no generated fields: each of its features is stored and read through
 * EMF's reflective dynamic storage.
 */
package org.d2002.mytrain.cube.sprog.model.sprog.impl;

import org.d2002.mytrain.cube.sprog.model.sprog.PointSPROG;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class PointSPROGImpl extends MinimalEObjectImpl.Container implements PointSPROG {

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return SprogPackage.Literals.POINT_SPROG;
	}

	public int getAddress() {
		// Unboxes the address attribute, an EInt, which reads 0 when no address was set.
		return (Integer) eGet(SprogPackage.POINT_SPROG__ADDRESS, true, true);
	}
}
