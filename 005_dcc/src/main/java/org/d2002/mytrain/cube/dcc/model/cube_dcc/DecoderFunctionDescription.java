package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.ecore.EObject;

/**
 * The description of one function of a decoder.
 */
public interface DecoderFunctionDescription extends EObject {
}
