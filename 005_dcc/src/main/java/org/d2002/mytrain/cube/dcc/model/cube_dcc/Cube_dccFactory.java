/*
 * Declares the DCC model factory, its shared instance, and the creation of decoders and
 * configuration variables.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the DCC model.
 */
public interface Cube_dccFactory extends EFactory {
	Cube_dccFactory eINSTANCE = org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.Cube_dccFactoryImpl.init();

	Decoder createDecoder();

	ConfigurationVariable createConfigurationVariable();
}
