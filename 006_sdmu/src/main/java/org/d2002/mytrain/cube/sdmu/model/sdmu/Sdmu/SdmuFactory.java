/*
 * Creates the model's three concrete classes; eINSTANCE reuses a factory registered under the
 * package namespace, else builds a SdmuFactoryImpl.
 */
package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the SDMU model.
 */
public interface SdmuFactory extends EFactory {
	SdmuFactory eINSTANCE = org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.impl.SdmuFactoryImpl.init();

	Sdmu createSdmu();

	DecoderMesuredItem createDecoderMesuredItem();

	DMIReporting createDMIReporting();
}
