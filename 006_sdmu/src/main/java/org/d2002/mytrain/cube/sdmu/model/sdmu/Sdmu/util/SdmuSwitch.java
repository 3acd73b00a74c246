/*
 * Dispatches an EMF model object to a type-specific handler chosen by its classifier ID in the
 * Sdmu package. For each type, the most specific case method is tried first, then its supertypes'
 * case methods in a fixed order, then defaultCase. The first non-null result wins. Subclasses
 * override only the case methods they need, and every base case returns null.
 */
package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.util;

import org.d2002.mytrain.core.model.MyTrain.ContributorItem;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DMIReporting;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DecoderMesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.MesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

public class SdmuSwitch<T> extends Switch<T> {
	protected static SdmuPackage modelPackage;

	public SdmuSwitch() {
		// The static package reference is shared by every instance and filled in by the first
		// constructor call.
		if (modelPackage == null) {
			modelPackage = SdmuPackage.eINSTANCE;
		}
	}

	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		// This is an identity comparison, so only the SdmuPackage singleton is handled by this
		// switch.
		if (ePackage == modelPackage) {
			return true;
		}
		return false;
	}

	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
			case SdmuPackage.SDMU: {
				Sdmu sdmu = (Sdmu) theEObject;
				T result = caseSdmu(sdmu);
				// An Sdmu that caseSdmu leaves unhandled falls back to caseIdentifiableItem before
				// defaultCase.
				if (result == null) result = caseIdentifiableItem(sdmu);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case SdmuPackage.MESURED_ITEM: {
				MesuredItem mesuredItem = (MesuredItem) theEObject;
				T result = caseMesuredItem(mesuredItem);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case SdmuPackage.DECODER_MESURED_ITEM: {
				DecoderMesuredItem decoderMesuredItem = (DecoderMesuredItem) theEObject;
				T result = caseDecoderMesuredItem(decoderMesuredItem);
				// The fallback order matters. For example, if a subclass overrides only
				// caseMesuredItem and caseIdentifiableItem, a DecoderMesuredItem gets the
				// caseMesuredItem result.
				if (result == null) result = caseContributorItem(decoderMesuredItem);
				if (result == null) result = caseMesuredItem(decoderMesuredItem);
				if (result == null) result = caseIdentifiableItem(decoderMesuredItem);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case SdmuPackage.DMI_REPORTING: {
				DMIReporting dmiReporting = (DMIReporting) theEObject;
				T result = caseDMIReporting(dmiReporting);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Classifier IDs not listed above go straight to defaultCase.
			default:
				return defaultCase(theEObject);
		}
	}

	/**
	 * A null return means "not handled" and lets doSwitch try the next case in the chain.
	 */
	public T caseSdmu(Sdmu object) {
		return null;
	}

	public T caseMesuredItem(MesuredItem object) {
		return null;
	}

	public T caseDecoderMesuredItem(DecoderMesuredItem object) {
		return null;
	}

	public T caseDMIReporting(DMIReporting object) {
		return null;
	}

	public T caseIdentifiableItem(IdentifiableItem object) {
		return null;
	}

	public T caseContributorItem(ContributorItem object) {
		return null;
	}

	/**
	 * Unless overridden, an unmatched object yields null from doSwitch.
	 */
	public T defaultCase(EObject object) {
		return null;
	}

}
