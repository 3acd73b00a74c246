package org.d2002.mytrain.cube.sprog.controller.commandstation;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.d2002.mytrain.core.alarm.AlarmManager2;
import org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController;
import org.d2002.mytrain.cube.dcc.controller.exception.InvalidCommandStationStatusForThisOperationDCCException;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddressType;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccPointPosition;
import org.d2002.mytrain.cube.sprog.Activator;
import org.d2002.mytrain.cube.sprog.controller.commandstation.alarms.AlarmSPROGHelper;
import org.d2002.mytrain.cube.sprog.model.sprog.CommandStationSPROG2;
import org.d2002.mytrain.cube.sprog.model.sprog.PointSPROG;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogPackage;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Drives a SPROG through the serial-to-TCP relay that SPROGFactory2 asks the platform to build. Each
 * command is one line ended by CR; the device answers with its text, if any, and then its prompt.
 */
public class CommandStationSPROG2Controller extends AbstractCommandStationController<CommandStationSPROG2> {
	/** The relay's TCP port and the host it runs on: the settings (system properties) mytrain.sprog.port and mytrain.sprog.host. */
	public static final int SPROG_PORT = Integer.getInteger("mytrain.sprog.port", 2002);
	public static final String SPROG_HOST = System.getProperty("mytrain.sprog.host", "127.0.0.1");
	private static final String PROMPT = "P> ";
	private static final int TIMEOUT = 3000;

	private Socket socket;

	public CommandStationSPROG2Controller(CommandStationSPROG2 model) {
		super(model);
	}

	@Override
	protected IStatus activateImpl(IProgressMonitor monitor) {
		commandStationStatusChanged(CommandStationStatus.ACTIVATING);
		String identity;
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(SPROG_HOST, SPROG_PORT), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			identity = send("?");
			if (!identity.contains("SPROG")) {
				throw new IOException("pas de SPROG sur le relais (" + identity + ")");
			}
			send("-");
		} catch (Exception e) {
			// A lost link has already been reported by send.
			if (socket != null) {
				disconnected();
			}
			return Activator.logger.createERRORStatus("Centrale SPROG injoignable", e);
		}
		AlarmManager2.getInstance().deactivateAlarm(AlarmSPROGHelper.hardwareNotConnected, getModel());
		commandStationStatusChanged(CommandStationStatus.POWER_OFF);
		return Activator.logger.createOKStatus("%s connecté via %s:%d", identity, SPROG_HOST, SPROG_PORT);
	}

	@Override
	protected IStatus deactivateImpl(IProgressMonitor monitor) {
		close();
		commandStationStatusChanged(CommandStationStatus.DEACTIVATED);
		return Activator.logger.createOKStatus("Centrale SPROG déconnectée");
	}

	@Override
	protected IStatus powerSwitchImpl(IProgressMonitor monitor, boolean turnOn) {
		try {
			send(turnOn ? "+" : "-");
			commandStationStatusChanged(turnOn ? CommandStationStatus.POWER_ON : CommandStationStatus.POWER_OFF);
			return Activator.logger.createOKStatus(turnOn ? "Voie sous tension" : "Voie hors tension");
		} catch (Exception e) {
			return Activator.logger.createERRORStatus(e);
		}
	}

	/**
	 * Sends the basic accessory packet of the output (NMRA: 10AAAAAA 1aaaCDDD, aaa the complement of
	 * the address's high bits).
	 */
	@Override
	public void setAccessoryFunctionState(DccAddress address, int function, boolean on) throws Exception {
		requirePowerOn();
		int a = (int) address.getAddress();
		sendPacket(0x80 | (a & 0x3F), 0x80 | ((~a >> 2) & 0x70) | (on ? 0x08 : 0) | (function & 7));
	}

	@Override
	public int readCV(IProgressMonitor monitor, int cvNumber) throws Exception {
		enterService();
		String answer = send(String.format("C %04d", cvNumber));
		if (!answer.startsWith("=")) {
			throw new Exception("CV " + cvNumber + " non lu: " + answer);
		}
		return Integer.parseInt(answer.substring(1).trim());
	}

	@Override
	public void writeCV(IProgressMonitor monitor, int cvNumber, int value) throws Exception {
		enterService();
		send(String.format("C %04d %03d", cvNumber, value));
	}

	/**
	 * Sends the long-form CV write of the operations mode (1110 11VV VVVVVVVV DDDDDDDD).
	 */
	@Override
	public void writeCVOnMain(IProgressMonitor monitor, DccAddress address, int cvNumber, int value) throws Exception {
		requirePowerOn();
		sendPacket(address, 0xEC | ((cvNumber - 1) >> 8), (cvNumber - 1) & 0xFF, value);
	}

	/**
	 * Sends the 128-step speed packet (00111111 DSSSSSSS, step 1 being the emergency stop).
	 */
	@Override
	public void setSpeed(DccAddress address, DccDirection direction, int speedStep) throws Exception {
		requirePowerOn();
		sendPacket(address, 0x3F, (direction == DccDirection.FORWARD ? 0x80 : 0) | (speedStep == 0 ? 0 : speedStep + 1));
	}

	/**
	 * The points of this station at that address take the position they were thrown to.
	 */
	@Override
	public void throwPoint(int address, boolean strait) {
		super.throwPoint(address, strait);
		for (PointSPROG point : getModel().getPoint()) {
			if (point.getAddress() == address) {
				point.eSet(SprogPackage.Literals.POINT_SPROG__POSITION, strait ? DccPointPosition.STRAIT : DccPointPosition.TURNED);
			}
		}
	}

	private void requirePowerOn() throws Exception {
		if (!CommandStationStatus.POWER_ON.equals(getModel().getStatus())) {
			throw new InvalidCommandStationStatusForThisOperationDCCException(getModel().getStatus(), CommandStationStatus.POWER_ON);
		}
	}

	/**
	 * CVs are read and written in the service mode, where the track serves as programming track.
	 */
	private void enterService() throws Exception {
		if (!CommandStationStatus.SERVICE.equals(getModel().getStatus())) {
			send("-");
			commandStationStatusChanged(CommandStationStatus.SERVICE);
		}
	}

	/**
	 * Sends the packet to the decoder of that address (0AAAAAAA, or 11AAAAAA AAAAAAAA for a long one).
	 */
	private void sendPacket(DccAddress address, int... instruction) throws Exception {
		int a = (int) address.getAddress();
		int[] head = address.getType() == DccAddressType.MF14 ? new int[] { 0xC0 | (a >> 8), a & 0xFF } : new int[] { a };
		int[] bytes = new int[head.length + instruction.length];
		System.arraycopy(head, 0, bytes, 0, head.length);
		System.arraycopy(instruction, 0, bytes, head.length, instruction.length);
		sendPacket(bytes);
	}

	/**
	 * Sends a DCC packet: its bytes and their error byte.
	 */
	private void sendPacket(int... bytes) throws Exception {
		StringBuilder command = new StringBuilder("O");
		int check = 0;
		for (int b : bytes) {
			command.append(String.format(" %02X", b));
			check ^= b;
		}
		send(command.append(String.format(" %02X", check)).toString());
	}

	/**
	 * Sends one command line and returns the answer's text. A refused command throws; a lost link
	 * raises the alarm and deactivates the station.
	 */
	private synchronized String send(String command) throws Exception {
		if (socket == null) {
			throw new InvalidCommandStationStatusForThisOperationDCCException(getModel().getStatus(), CommandStationStatus.POWER_OFF);
		}
		StringBuilder answer = new StringBuilder();
		try {
			socket.getOutputStream().write((command + "\r").getBytes(StandardCharsets.US_ASCII));
			InputStream in = socket.getInputStream();
			while (answer.length() < PROMPT.length() || !answer.substring(answer.length() - PROMPT.length()).equals(PROMPT)) {
				int c = in.read();
				if (c < 0) {
					throw new IOException("liaison interrompue");
				}
				answer.append((char) c);
			}
		} catch (IOException e) {
			disconnected();
			throw e;
		}
		String text = answer.substring(0, answer.length() - PROMPT.length()).trim();
		if (text.equals("Error")) {
			throw new Exception("Commande refusée par la centrale SPROG: " + command);
		}
		return text;
	}

	private void disconnected() {
		close();
		AlarmManager2.getInstance().activateAlarm(AlarmSPROGHelper.hardwareNotConnected, getModel());
		commandStationStatusChanged(CommandStationStatus.DEACTIVATED);
	}

	private void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Activator.logger.warn(e);
			}
			socket = null;
		}
	}
}
