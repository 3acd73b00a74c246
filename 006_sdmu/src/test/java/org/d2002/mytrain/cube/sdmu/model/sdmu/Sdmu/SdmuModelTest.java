package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.d2002.mytrain.core.model.MyTrain.ContributorItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.util.SdmuSwitch;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.Test;

public class SdmuModelTest {

	/**
	 * The switch's classifier ids match the package: each class reaches its own case, and a
	 * decoder measure falls back to its contributor case.
	 */
	@Test
	public void switchDispatchesByClassifierId() {
		SdmuSwitch<String> names = new SdmuSwitch<String>() {
			@Override
			public String caseSdmu(Sdmu object) {
				return "sdmu";
			}

			@Override
			public String caseContributorItem(ContributorItem object) {
				return "contributor";
			}

			@Override
			public String caseDMIReporting(DMIReporting object) {
				return "reporting";
			}
		};
		assertEquals("sdmu", names.doSwitch(SdmuFactory.eINSTANCE.createSdmu()));
		assertEquals("contributor", names.doSwitch(SdmuFactory.eINSTANCE.createDecoderMesuredItem()));
		assertEquals("reporting", names.doSwitch(EcoreUtil.create(SdmuPackage.Literals.DMI_REPORTING)));
	}

	/**
	 * Speeds are computed from the wheel diameter, so a new unit must not start at 0.
	 */
	@Test
	public void newUnitHasAWheelDiameter() {
		assertTrue(SdmuFactory.eINSTANCE.createSdmu().getWheelDiameter() > 0);
	}

	/**
	 * The SDMU picked for a decoder is read and written through MesuredItem's feature.
	 */
	@Test
	public void decoderMeasureKeepsItsSdmu() {
		DecoderMesuredItem item = SdmuFactory.eINSTANCE.createDecoderMesuredItem();
		Sdmu sdmu = SdmuFactory.eINSTANCE.createSdmu();
		item.eSet(SdmuPackage.Literals.MESURED_ITEM__SDMU, sdmu);
		assertSame(sdmu, item.getSdmu());
		assertNull(item.getName());
	}
}
