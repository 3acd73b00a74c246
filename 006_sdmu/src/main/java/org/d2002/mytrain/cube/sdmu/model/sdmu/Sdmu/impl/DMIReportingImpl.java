package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.impl;

import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DMIReporting;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class DMIReportingImpl extends MinimalEObjectImpl.Container implements DMIReporting {

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return SdmuPackage.Literals.DMI_REPORTING;
	}
}
