/*
 * Builds the SDMU metamodel: its four classes, their supertypes and their features, whose creation
 * order fixes the ids declared in SdmuPackage. Creating the package first initialises
 * SdmuFactory.eINSTANCE, which is passed to the superclass constructor.
 */
package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.impl;

import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.impl.ModelPackageImpl;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DMIReporting;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DecoderMesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.MesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuFactory;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcorePackage;

public class SdmuPackageImpl extends ModelPackageImpl implements SdmuPackage {

	/**
	 * Private, so that instances come only from init.
	 */
	private SdmuPackageImpl() {
		super(eNS_URI, eNS_PREFIX, SdmuFactory.eINSTANCE);
	}

	public static SdmuPackage init() {
		return init(new SdmuPackageImpl());
	}

	@Override
	protected void createPackageContents() {
		// Classes get ids 0 to 3 in this order, matching SDMU, MESURED_ITEM, DECODER_MESURED_ITEM
		// and DMI_REPORTING; inserting one here shifts every later id.
		EClass sdmu = eClass(Sdmu.class, false, MyTrainPackage.Literals.IDENTIFIABLE_ITEM);
		EClass mesuredItem = eClass(MesuredItem.class, true);
		// ContributorItem comes first, so its features take ids 0 to 2 and MesuredItem's sdmu
		// becomes 3, the case handled by DecoderMesuredItemImpl.eDerivedStructuralFeatureID.
		EClass decoderMesuredItem = eClass(DecoderMesuredItem.class, false, MyTrainPackage.Literals.CONTRIBUTOR_ITEM, mesuredItem);
		EClass dmiReporting = eClass(DMIReporting.class, false);

		// Attributes get ids in this order after the two inherited ones, address being 2; the
		// readings the controller updates per frame are flagged TRANSIENT.
		attribute(sdmu, "address", EcorePackage.Literals.ESTRING, null, 0);
		attribute(sdmu, "connected", EcorePackage.Literals.EBOOLEAN, null, TRANSIENT);
		attribute(sdmu, "firmware", EcorePackage.Literals.ESTRING, null, 0);
		attribute(sdmu, "mileage", EcorePackage.Literals.EDOUBLE, null, TRANSIENT);
		attribute(sdmu, "speed", EcorePackage.Literals.EDOUBLE, null, TRANSIENT);
		attribute(sdmu, "acceleration", EcorePackage.Literals.EDOUBLE, null, TRANSIENT);
		attribute(sdmu, "errorCode", EcorePackage.Literals.EINT, null, TRANSIENT);
		attribute(sdmu, "sampleCount", EcorePackage.Literals.EINT, null, TRANSIENT);
		attribute(sdmu, "wheelDiameter", EcorePackage.Literals.EDOUBLE, "10.0", 0);
		attribute(sdmu, "demoConnectionLost", EcorePackage.Literals.EBOOLEAN, null, TRANSIENT);
		attribute(sdmu, "demoSpeed", EcorePackage.Literals.EDOUBLE, null, TRANSIENT);
		attribute(sdmu, "demoAcceleration", EcorePackage.Literals.EDOUBLE, null, 0);
		reference(mesuredItem, "sdmu", sdmu, null, 0);
		// MANY and CONTAINMENT: each report is held by one item's list.
		reference(decoderMesuredItem, "reporting", dmiReporting, null, MANY | CONTAINMENT);
		attribute(dmiReporting, "step", EcorePackage.Literals.EINT, null, 0);
		attribute(dmiReporting, "speed", EcorePackage.Literals.EDOUBLE, null, 0);
	}
}
