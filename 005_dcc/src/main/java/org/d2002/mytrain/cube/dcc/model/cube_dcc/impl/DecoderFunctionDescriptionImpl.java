/*
 * EMF object for the description of one decoder function; it declares no features, so only its
 * EClass is given, and a decoder holds these in a containment list.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DecoderFunctionDescription;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class DecoderFunctionDescriptionImpl extends MinimalEObjectImpl.Container implements DecoderFunctionDescription {

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.DECODER_FUNCTION_DESCRIPTION;
	}
}
