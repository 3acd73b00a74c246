package org.d2002.mytrain.cube.dcc.controller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.DecoderImpl;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.junit.Test;

public class DccHelperTest {

	/**
	 * CV29 bit 5 chooses between CV1 and CV17/CV18; without CV29 the address is unknown.
	 */
	@Test
	public void addressComesFromTheCVsCV29Chooses() {
		assertNull(DccHelper.computeAddress(3, 196, 210, -1));
		assertEquals("3", DccHelper.computeAddress(3, 196, 210, 0x06));
		assertEquals("1234L", DccHelper.computeAddress(3, 196, 210, 0x26));
		assertEquals("9999L", DccHelper.computeAddress(0, 0xE7, 0x0F, 0x20));
	}

	/**
	 * A decoder whose CV1 is 0 shows address 3; a CV29 flag changes its bit only; an 8-bit attribute
	 * keeps the low byte.
	 */
	@Test
	public void decoderAttributesMapToTheirCVs() {
		DecoderImpl decoder = (DecoderImpl) Cube_dccFactory.eINSTANCE.createDecoder();
		decoder.getCV(1).setValue(0);
		decoder.getCV(29).setValue(0x14);
		assertEquals("3", decoder.getAddress());
		EStructuralFeature invertedDirection = Cube_dccPackage.Literals.DECODER.getEStructuralFeature(22);
		decoder.eSet(invertedDirection, true);
		assertEquals(0x15, decoder.getCV(29).getValue());
		decoder.eSet(invertedDirection, false);
		assertEquals(0x14, decoder.getCV(29).getValue());
		decoder.eSet(Cube_dccPackage.Literals.DECODER.getEStructuralFeature(14), 300);
		assertEquals(44, decoder.getCV(3).getValue());
	}
}
