/*
 * Holds a decoder's measured reports and its SDMU, reaching both by their feature ids in the
 * DecoderMesuredItem class.
 */
package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.impl;

import org.d2002.mytrain.core.model.MyTrain.impl.ContributorItemImpl;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DMIReporting;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DecoderMesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

public class DecoderMesuredItemImpl extends ContributorItemImpl implements DecoderMesuredItem {

	@Override
	protected EClass eStaticClass() {
		return SdmuPackage.Literals.DECODER_MESURED_ITEM;
	}

	public Sdmu getSdmu() {
		return (Sdmu) eGet(SdmuPackage.DECODER_MESURED_ITEM__SDMU, true, true);
	}

	@SuppressWarnings("unchecked")
	public EList<DMIReporting> getReporting() {
		// A live containment list: adding a report to it, as the tests do, makes this item the
		// report's container.
		return (EList<DMIReporting>) eGet(SdmuPackage.DECODER_MESURED_ITEM__REPORTING, true, true);
	}

	/**
	 * The sdmu of MesuredItem, a second supertype, has another id here than in its own class.
	 */
	@Override
	public int eDerivedStructuralFeatureID(EStructuralFeature eStructuralFeature) {
		// Example: MESURED_ITEM__SDMU has id 0 in MesuredItem, but the lookup in this class
		// returns 3, the id that getSdmu uses.
		return eClass().getFeatureID(eStructuralFeature);
	}
}
