package org.d2002.mytrain.cube.sdmu.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.d2002.mytrain.cube.sdmu.controller.exception.InvalidFrameContentException;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.junit.Test;

/**
 * The frame rules of SdmuController: each frame's wheel turns (D) and ticks (T) give the speed,
 * acceleration and mileage of the model.
 */
public class SdmuControllerTest extends SdmuTestCase {

	@Test
	public void framesGiveSpeedAccelerationAndMileage() {
		controller.processMessage("");
		assertEquals(0, sdmu.getSampleCount());

		controller.processMessage("S=1;D=64;T=0;E=0;V=1.2");
		assertEquals(0, sdmu.getSpeed(), 0);
		assertEquals(100 * Math.PI / 100, value(SdmuPackage.Literals.SDMU__MILEAGE), 1e-9);
		assertEquals("1.2", sdmu.getFirmware());

		controller.processMessage("S=2;D=c8;T=7146;E=0");
		assertEquals(SPEED_100_TURNS, sdmu.getSpeed(), 1e-9);
		assertEquals(0, value(SdmuPackage.Literals.SDMU__ACCELERATION), 0);
		assertEquals("1.2", sdmu.getFirmware());

		// 200 turns in the same time: twice the speed; the acceleration is the change in m/s.
		controller.processMessage("S=3;D=190;T=e28c");
		assertEquals(2 * SPEED_100_TURNS, sdmu.getSpeed(), 1e-9);
		assertEquals(SPEED_100_TURNS / 3.6, value(SdmuPackage.Literals.SDMU__ACCELERATION), 1e-9);
		assertEquals(255, value(SdmuPackage.Literals.SDMU__ERROR_CODE), 0);
		assertEquals(3, sdmu.getSampleCount());
		assertTrue(reported.isEmpty());
		assertTrue(controller.getAction(SdmuController.ACTION_RESETERROR).isEnabled());
	}

	@Test
	public void invalidMeasuresAreReportedAndGiveNoSpeed() {
		controller.processMessage("D=64;T=0;E=0");
		controller.processMessage("D=c8;T=7146;E=0");
		// Fewer turns than before.
		controller.processMessage("D=32;T=e28c;E=0");
		assertEquals(0, sdmu.getSpeed(), 0);
		// Turns in no time at all: over 1000 km/h.
		controller.processMessage("D=64;T=e28c;E=0");
		assertEquals(0, sdmu.getSpeed(), 0);
		assertEquals(3, reported.size());
		assertTrue(reported.get(0) instanceof InvalidFrameContentException);
		assertTrue(reported.get(1).getMessage().startsWith("Mesure de vitesse incorrecte"));
		assertTrue(reported.get(2).getMessage().startsWith("Mesure d'accélération incorrecte"));
	}

	@Test
	public void afterResetDistanceTheTurnsCountFromZero() {
		controller.processMessage("D=1000;T=0;E=0");
		controller.processMessage("D=1064;T=7146;E=0");
		controller.resetDistance(null);
		controller.processMessage("D=64;T=e28c;E=0");
		assertEquals(SPEED_100_TURNS, sdmu.getSpeed(), 1e-9);
		assertTrue(reported.isEmpty());
	}
}
