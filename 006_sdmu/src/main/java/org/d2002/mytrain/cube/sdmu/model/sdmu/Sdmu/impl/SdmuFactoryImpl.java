/*
 * Creates the model objects, either by type through the create methods or from an EClass through
 * create, which dispatches on its classifier id.
 */
package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.impl;

import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DMIReporting;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DecoderMesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuFactory;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class SdmuFactoryImpl extends EFactoryImpl implements SdmuFactory {

	public static SdmuFactory init() {
		// A factory registered under the package namespace is reused; otherwise a new,
		// unregistered one is returned.
		EFactory registered = EPackage.Registry.INSTANCE.getEFactory(SdmuPackage.eNS_URI);
		return registered instanceof SdmuFactory ? (SdmuFactory) registered : new SdmuFactoryImpl();
	}

	@Override
	public EObject create(EClass eClass) {
		// Cases follow the classifier ids of SdmuPackage; MESURED_ITEM, id 1, has no case and
		// throws like any unknown class.
		switch (eClass.getClassifierID()) {
			case SdmuPackage.SDMU: return createSdmu();
			case SdmuPackage.DECODER_MESURED_ITEM: return createDecoderMesuredItem();
			case SdmuPackage.DMI_REPORTING: return createDMIReporting();
			default: throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public Sdmu createSdmu() {
		return new SdmuImpl();
	}

	public DecoderMesuredItem createDecoderMesuredItem() {
		return new DecoderMesuredItemImpl();
	}

	public DMIReporting createDMIReporting() {
		return new DMIReportingImpl();
	}
}
