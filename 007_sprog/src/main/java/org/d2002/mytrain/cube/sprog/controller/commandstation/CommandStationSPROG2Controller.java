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
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccPointPosition;
import org.d2002.mytrain.cube.sprog.Activator;
import org.d2002.mytrain.cube.sprog.controller.commandstation.alarms.AlarmSPROGHelper;
import org.d2002.mytrain.cube.sprog.factory.SPROGFactory2;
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
			socket.connect(new InetSocketAddress(SPROGFactory2.SPROG_HOST, SPROGFactory2.SPROG_PORT), TIMEOUT);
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
		return Activator.logger.createOKStatus("%s connecté via %s:%d", identity, SPROGFactory2.SPROG_HOST, SPROGFactory2.SPROG_PORT);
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
	 * the address's high bits, then the error byte).
	 */
	@Override
	public void setAccessoryFunctionState(DccAddress address, int function, boolean on) throws Exception {
		if (!CommandStationStatus.POWER_ON.equals(getModel().getStatus())) {
			throw new InvalidCommandStationStatusForThisOperationDCCException(getModel().getStatus(), CommandStationStatus.POWER_ON);
		}
		int a = (int) address.getAddress();
		int b1 = 0x80 | (a & 0x3F);
		int b2 = 0x80 | ((~a >> 2) & 0x70) | (on ? 0x08 : 0) | (function & 7);
		send(String.format("O %02X %02X %02X", b1, b2, b1 ^ b2));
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
