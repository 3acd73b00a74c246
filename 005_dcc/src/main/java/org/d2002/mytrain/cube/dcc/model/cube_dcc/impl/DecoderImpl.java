/*
 * EMF decoder whose CV-backed attributes are computed rather than stored. The constructor asks
 * DccHelper for one DerivedFeature per such attribute and keys it by feature id. The reflective
 * eGet, eSet and eIsSet send those ids to the DerivedFeature, while all other features use the
 * normal EMF store. The CVs live in the contained configurationVariable list, reached through
 * getCV, which creates a missing CV on demand. The typed getters go through eGet, so they share
 * the same path.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.d2002.mytrain.core.model.MyTrain.ContributorItem;
import org.d2002.mytrain.core.model.MyTrain.impl.IdentifiableItemImpl;
import org.d2002.mytrain.cube.dcc.controller.util.DccHelper;
import org.d2002.mytrain.cube.dcc.controller.util.DerivedFeature;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

public class DecoderImpl extends IdentifiableItemImpl implements Decoder {
	/**
	 * The CV-backed attributes, by feature id.
	 */
	private final Map<Integer, DerivedFeature<DecoderImpl, ?>> derivedFeatures = new HashMap<Integer, DerivedFeature<DecoderImpl, ?>>();

	public DecoderImpl() {
		// Each DccHelper call binds its feature to this decoder. The 14 listed match the 14
		// DERIVED attributes of the package, and a duplicate id would replace the earlier map
		// entry.
		for (DerivedFeature<DecoderImpl, ?> derivedFeature : Arrays.<DerivedFeature<DecoderImpl, ?>>asList(
				DccHelper.createDecoderAddressDerivedFeature(this),
				DccHelper.createDecoderUserIDDerivedFeature(this),
				DccHelper.createDecoderProgrammedAddressDerivedFeature(this),
				DccHelper.createDecoderAccelerationDerivedFeature(this),
				DccHelper.createDecoderDecelerationDerivedFeature(this),
				DccHelper.createDecoderVStartDerivedFeature(this),
				DccHelper.createDecoderVMidDerivedFeature(this),
				DccHelper.createDecoderVHighDerivedFeature(this),
				DccHelper.createDecoderManufacturerVersionDerivedFeature(this),
				DccHelper.createDecoderManufacturerIDDerivedFeature(this),
				DccHelper.createDecoderDcEnabledDerivedFeature(this),
				DccHelper.createDecoderInvertedDirectionDerivedFeature(this),
				DccHelper.createDecoderBidirEnabledDerivedFeature(this),
				DccHelper.createDecoderSpeedTableEnabledDerivedFeature(this))) {
			derivedFeatures.put(derivedFeature.getFeatureID(), derivedFeature);
		}
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.DECODER;
	}

	@SuppressWarnings("unchecked")
	public EList<ContributorItem> getContributor() {
		// contributor comes from ContributedItem; its id here is the one Decoder's EClass gives
		// (see eDerivedStructuralFeatureID).
		return (EList<ContributorItem>) eGet(Cube_dccPackage.DECODER__CONTRIBUTOR, true, true);
	}

	public String getAddress() {
		return (String) eGet(Cube_dccPackage.DECODER__ADDRESS, true, true);
	}

	public String getProgrammedAddress() {
		return (String) eGet(Cube_dccPackage.DECODER__PROGRAMMED_ADDRESS, true, true);
	}

	public int getUserID() {
		return (Integer) eGet(Cube_dccPackage.DECODER__USER_ID, true, true);
	}

	/**
	 * The CV of that number, created (unknown value) when the decoder has none yet.
	 */
	public ConfigurationVariable getCV(int number) {
		// configurationVariable is not in the derived map, so super.eGet returns the live
		// containment list.
		@SuppressWarnings("unchecked")
		EList<ConfigurationVariable> cvs = (EList<ConfigurationVariable>) eGet(Cube_dccPackage.DECODER__CONFIGURATION_VARIABLE, true, true);
		// This is a linear search by CV number, and the first match wins.
		for (ConfigurationVariable cv : cvs) {
			if (cv.getNumber() == number) return cv;
		}
		// A missing CV is created with value and decoderValue at -1 and added to the containment
		// list, so calling getCV changes the model and is saved with the decoder.
		ConfigurationVariable cv = Cube_dccFactory.eINSTANCE.createConfigurationVariable();
		cv.setNumber(number);
		cvs.add(cv);
		return cv;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// A feature id found in the map is answered by its DerivedFeature; resolve and coreType
		// are not passed on to it.
		DerivedFeature<DecoderImpl, ?> derivedFeature = derivedFeatures.get(featureID);
		return derivedFeature != null ? derivedFeature.getValue() : super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// The unchecked cast lets any value through, and the DerivedFeature turns it into CVs. For
		// example, "1234L" sets CV17 to 196 and CV18 to 210.
		DerivedFeature<DecoderImpl, Object> derivedFeature = (DerivedFeature<DecoderImpl, Object>) derivedFeatures.get(featureID);
		if (derivedFeature != null) derivedFeature.setValue(newValue);
		else super.eSet(featureID, newValue);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Derived attributes always report unset. A saved decoder keeps only its CVs, and the XMI
		// test gets address "42" back from CV1 alone.
		return !derivedFeatures.containsKey(featureID) && super.eIsSet(featureID);
	}

	/**
	 * The contributor of ContributedItem, a second supertype, has another id in Decoder than in its own class.
	 */
	@Override
	public int eDerivedStructuralFeatureID(EStructuralFeature eStructuralFeature) {
		// The feature is looked up in this object's own EClass, so the id matches eGet and the
		// derived map whichever supertype declared the feature.
		return eClass().getFeatureID(eStructuralFeature);
	}
}
