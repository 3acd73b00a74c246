/*
 * Drives the demo and file connectors against the controller of SdmuTestCase and checks the model
 * they update. Connectors opened here run on their own thread, so the tests poll the sample count
 * or isOpen with short sleeps and bounded waits. Exceptions land in the shared reported list.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.d2002.mytrain.cube.sdmu.controller.SdmuTestCase;
import org.d2002.mytrain.cube.sdmu.controller.connector.demo.DemoConnector;
import org.d2002.mytrain.cube.sdmu.controller.exception.ConnectionLostException;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The connectors hand their frames to the controller, about one a second, until closed or lost.
 */
public class ConnectorsTest extends SdmuTestCase {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private void waitForSamples(int count) throws InterruptedException {
		// Polls every 100 ms for at most 10 s and returns quietly on timeout, leaving the
		// assertions that follow to fail.
		for (int i = 0; i < 100 && sdmu.getSampleCount() < count; i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void demoFramesGiveTheSimulatedSpeed() throws Exception {
		DemoConnector demo = new DemoConnector(controller, new URI("demo://localhost"));
		// Frames go straight to processMessage without open, so no thread runs; the first frame
		// only sets the starting point, as in SdmuControllerTest.
		for (int i = 0; i < 3; i++) {
			demo.processMessage(10, 0x73, "demo");
		}
		assertEquals(36, sdmu.getSpeed(), 0.2);
		assertEquals("demo", sdmu.getFirmware());
	}

	@Test
	public void demoRunsUntilTheConnectionIsLost() throws Exception {
		DemoConnector demo = new DemoConnector(controller, new URI("demo://localhost"));
		demo.open(null);
		sdmu.setDemoSpeed(20);
		waitForSamples(3);
		assertTrue(sdmu.getSpeed() > 0);
		sdmu.setDemoConnectionLost(true);
		// Waits up to 3 s for the demo thread to notice the flag and close.
		for (int i = 0; i < 30 && demo.isOpen(); i++) {
			Thread.sleep(100);
		}
		assertFalse(demo.isOpen());
		assertFalse((Boolean) sdmu.eGet(SdmuPackage.Literals.SDMU__CONNECTED));
		assertTrue(reported.get(reported.size() - 1) instanceof ConnectionLostException);
	}

	@Test
	public void fileConnectorReplaysTheRecordedFrames() throws Exception {
		File record = temp.newFile("record.txt");
		// The last two frames are 100 turns apart in 0x7146 ticks, which gives SPEED_100_TURNS;
		// their V value replaces the header's.
		Files.write(record.toPath(), "S=0;D=0;T=0;E=0;V=header\nS=1;D=64;T=0;E=0;V=file\n\nS=2;D=c8;T=7146;E=0;V=file\n".getBytes());
		AbstractSDMUConnector connector = new FileConnectorFactory().buildConnector(controller, record.toURI());
		connector.open(null);
		waitForSamples(2);
		connector.close(null);
		assertFalse(connector.isOpen());
		assertEquals(2, sdmu.getSampleCount());
		assertEquals(SPEED_100_TURNS, sdmu.getSpeed(), 1e-9);
		assertEquals("file", sdmu.getFirmware());
	}
}
