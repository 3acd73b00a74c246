/*
 * Stores a step and its measured speed for one DecoderMesuredItem report, reading and writing both
 * through EMF's reflective eGet and eSet by feature id.
 */
package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.impl;

import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DMIReporting;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class DMIReportingImpl extends MinimalEObjectImpl.Container implements DMIReporting {

	@Override
	protected int eStaticFeatureCount() {
		// 0 makes every feature dynamic, so eGet and eSet by id keep the values in the object's
		// settings instead of needing fields.
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return SdmuPackage.Literals.DMI_REPORTING;
	}

	public int getStep() {
		return (Integer) eGet(SdmuPackage.DMI_REPORTING__STEP, true, true);
	}

	public void setStep(int value) {
		eSet(SdmuPackage.DMI_REPORTING__STEP, value);
	}

	public double getSpeed() {
		return (Double) eGet(SdmuPackage.DMI_REPORTING__SPEED, true, true);
	}

	public void setSpeed(double value) {
		eSet(SdmuPackage.DMI_REPORTING__SPEED, value);
	}
}
