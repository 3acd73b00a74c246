/*
 * Runs the SPROG controller against a device that a loopback socket plays. The device records each
 * command line and answers with its identity for ?, with = 003 for a CV read and with nothing
 * otherwise, each answer followed by the prompt. Tests read and clear the recorded lines through
 * sent(), and they leave the shared identity as they found it.
 */
package org.d2002.mytrain.cube.sprog.controller.commandstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.core.alarm.AlarmManager2;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.cube.dcc.controller.exception.InvalidCommandStationStatusForThisOperationDCCException;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccPointPosition;
import org.d2002.mytrain.cube.sprog.model.sprog.CommandStationSPROG2;
import org.d2002.mytrain.cube.sprog.model.sprog.PointSPROG;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogFactory;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogPackage;
import org.d2002.util.misc.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.LabelProvider;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * The SPROG controller against a device that the test plays on the relay port: the command lines
 * it sends and the statuses it takes.
 */
public class CommandStationSPROG2ControllerTest {
	/**
	 * The device thread fills this list and sent() drains it; it is static so that it outlives
	 * each test instance.
	 */
	private static final List<String> lines = new ArrayList<String>();
	/** The device's identity; "close" makes it drop the link at the next command. */
	private static volatile String identity = "SPROG II";

	private final CommandStationSPROG2 station = SprogFactory.eINSTANCE.createCommandStationSPROG2();
	private final CommandStationSPROG2Controller controller = new CommandStationSPROG2Controller(station);
	private final NullProgressMonitor monitor = new NullProgressMonitor();

	/**
	 * Outside OSGi the logger starts on a stand-in of the platform, and the alarms name their
	 * source through a stand-in of the model manager.
	 */
	@BeforeClass
	public static void startDevice() throws Exception {
		try (MockedStatic<Platform> platform = Mockito.mockStatic(Platform.class, Mockito.RETURNS_DEEP_STUBS)) {
			Class.forName(Logger.class.getName());
		}
		ModelManager labels = Mockito.mock(ModelManager.class);
		Mockito.when(labels.getLabelProvider()).thenReturn(new LabelProvider());
		Field instance = ModelManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, labels);
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// This must run before the controller class is initialised, because SPROG_PORT reads the
		// property only once, into a static final field.
		System.setProperty("mytrain.sprog.port", String.valueOf(server.getLocalPort()));
		Thread thread = new Thread(() -> {
			while (true) {
				// Serves one connection at a time: when the controller closes its socket, read
				// returns -1 and the loop accepts the next connection.
				try (Socket socket = server.accept()) {
					InputStream in = socket.getInputStream();
					OutputStream out = socket.getOutputStream();
					StringBuilder line = new StringBuilder();
					for (int c; (c = in.read()) >= 0;) {
						if (c != '\r') {
							line.append((char) c);
							continue;
						}
						// With close, the device drops the link without answering or recording the
						// command, so the controller's read sees the end of the stream.
						if (identity.equals("close")) {
							break;
						}
						String command = line.toString();
						lines.add(command);
						line.setLength(0);
						// A six-character line starting with C, such as C 0001, is a CV read and
						// gets = 003; C 0001 005 is a write and gets empty text.
						out.write(((command.equals("?") ? identity : command.startsWith("C ") && command.length() == 6 ? "= 003" : "") + "\r\nP> ").getBytes());
					}
				} catch (Exception e) {
					return;
				}
			}
		});
		// A daemon thread, so the blocking accept does not keep the JVM alive after the tests.
		thread.setDaemon(true);
		thread.start();
	}

	private List<String> sent() {
		List<String> sent = new ArrayList<String>(lines);
		lines.clear();
		return sent;
	}

	@Test
	public void commandLinesAndStatuses() throws Exception {
		PointSPROG point = (PointSPROG) SprogFactory.eINSTANCE.create(SprogPackage.Literals.POINT_SPROG);
		point.eSet(SprogPackage.Literals.POINT_SPROG__ADDRESS, 6);
		station.getPoint().add(point);

		assertTrue(controller.activateImpl(monitor).isOK());
		assertEquals(CommandStationStatus.POWER_OFF, station.getStatus());
		assertTrue(controller.powerSwitchImpl(monitor, true).isOK());
		assertEquals(CommandStationStatus.POWER_ON, station.getStatus());
		assertEquals(Arrays.asList("?", "-", "+"), sent());

		// point 6: accessory 2, outputs 2 and 3; straight switches 3 off, then 2 on
		controller.throwPoint(6, true);
		// 82 carries the low address bits 2, and F0 is 0x80 plus the complemented high bits; F3
		// adds output 3 off, FA adds 0x08 for on and output 2, and 71 and 78 are 82 XOR F3 and 82
		// XOR FA.
		assertEquals(Arrays.asList("O 82 F3 71", "O 82 FA 78"), sent());
		assertEquals(DccPointPosition.STRAIT, point.eGet(SprogPackage.Literals.POINT_SPROG__POSITION));

		controller.setSpeed(DccAddress.getMF14Address(1234), DccDirection.FORWARD, 10);
		controller.writeCVOnMain(monitor, DccAddress.getMF7Address(3), 29, 6);
		// 1234 is 0x4D2, so C4 D2 is its long form; 8B is forward with step 10 sent as 11; CV 29
		// is sent as 29 - 1 = 0x1C; the last byte of each packet is the XOR of the others.
		assertEquals(Arrays.asList("O C4 D2 3F 8B A2", "O 03 EC 1C 06 F5"), sent());

		assertEquals(3, controller.readCV(monitor, 1));
		controller.writeCV(monitor, 1, 5);
		assertEquals(CommandStationStatus.SERVICE, station.getStatus());
		// Only the first CV command finds the station outside SERVICE, hence a single - ahead of
		// both commands.
		assertEquals(Arrays.asList("-", "C 0001", "C 0001 005"), sent());

		assertTrue(controller.deactivateImpl(monitor).isOK());
		assertEquals(CommandStationStatus.DEACTIVATED, station.getStatus());
	}

	@Test
	public void commandsNeedTheirStatus() throws Exception {
		// Before activation the socket is null, so send throws and the power switch returns an
		// error status without touching the device.
		assertFalse(controller.powerSwitchImpl(monitor, true).isOK());
		controller.activateImpl(monitor);
		try {
			// requirePowerOn rejects the call before any line is sent, which the final list bears
			// out.
			controller.setAccessoryFunctionState(DccAddress.getBA9Address(1), 0, true);
			fail();
		} catch (InvalidCommandStationStatusForThisOperationDCCException e) {
			assertEquals(CommandStationStatus.POWER_OFF, e.getCurrent());
		}
		controller.deactivateImpl(monitor);
		assertEquals(Arrays.asList("?", "-"), sent());
	}

	@Test
	public void alarmWhileTheDeviceDoesNotAnswer() throws Exception {
		identity = "modem";
		// The identity lacks SPROG, so activation drops the link, raises the hardware alarm and
		// deactivates the station.
		assertFalse(controller.activateImpl(monitor).isOK());
		assertEquals(CommandStationStatus.DEACTIVATED, station.getStatus());
		assertEquals(1, AlarmManager2.getInstance().getActiveAlarmOccurenceCount());

		identity = "SPROG II";
		assertTrue(controller.activateImpl(monitor).isOK());
		assertEquals(0, AlarmManager2.getInstance().getActiveAlarmOccurenceCount());

		identity = "close";
		// The device hangs up on the + line, so send fails, deactivates the station and raises the
		// alarm again.
		assertFalse(controller.powerSwitchImpl(monitor, true).isOK());
		assertEquals(CommandStationStatus.DEACTIVATED, station.getStatus());
		assertEquals(1, AlarmManager2.getInstance().getActiveAlarmOccurenceCount());
		identity = "SPROG II";
		// Restores the identity and drains the lines so that the other tests start from a clean
		// device.
		sent();
	}
}
