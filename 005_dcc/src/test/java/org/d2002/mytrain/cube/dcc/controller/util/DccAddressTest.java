package org.d2002.mytrain.cube.dcc.controller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DccAddressTest {

	/**
	 * A trailing "L" marks a long (MF14) address; the text of an address parses back to it.
	 */
	@Test
	public void parsesShortAndLongAddresses() {
		DccAddress mf7 = new DccAddress("123");
		assertEquals(DccAddressType.MF7, mf7.getType());
		assertEquals(123, mf7.getAddress());
		DccAddress mf14 = new DccAddress("1234L");
		assertEquals(DccAddressType.MF14, mf14.getType());
		assertEquals(1234, mf14.getAddress());
		assertEquals("1234L", mf14.toString());
		assertEquals("123", new DccAddress(mf7.toString()).toString());
		assertEquals("511a", DccAddress.getBA9Address(511).toString());
	}

	@Test
	public void refusesAddressesOutOfTheirRange() {
		for (Runnable address : new Runnable[] { () -> DccAddress.getMF7Address(128), () -> new DccAddress("10000L"),
				() -> DccAddress.getBA9Address(512), () -> new DccAddress("12x") }) {
			try {
				address.run();
				fail();
			} catch (IllegalArgumentException e) {
				// NumberFormatException for the text that is no number
			}
		}
	}
}
