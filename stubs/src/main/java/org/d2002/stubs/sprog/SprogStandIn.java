package org.d2002.stubs.sprog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (stubs/) for the SPROG command station, a device that is not rebuilt: the basic platform
 * starts it on the port of the SPROG's serial-to-TCP relay, on this machine. It reads the SPROG's
 * command lines (each ended by CR) and answers each with its text, if any, then the prompt "P> ":
 * "?" identifies the device, "+" and "-" switch the track power, "C nnnn" reads ("= ddd") and
 * "C nnnn ddd" writes a CV of the one decoder on its programming track, and "O hh hh .." sends a DCC
 * packet, refused ("Error") when its error byte does not match.
 */
public class SprogStandIn {
	private static final Map<Integer, SprogStandIn> running = new HashMap<Integer, SprogStandIn>();

	private final int[] cvs = new int[1024];
	private boolean power;

	private SprogStandIn() {
		// CVs 1 to 1024 (index CV - 1) of a new decoder: address 3 (CV1), 28 speed steps (CV29), no user id.
		cvs[0] = 3;
		cvs[28] = 2;
	}

	/**
	 * Starts the stand-in on the port once; returns 0 when it listens there, 1 when the port is taken.
	 */
	public static synchronized int start(int port) {
		if (running.containsKey(port)) {
			return 0;
		}
		try {
			final ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
			final SprogStandIn device = new SprogStandIn();
			running.put(port, device);
			Thread thread = new Thread(() -> {
				while (true) {
					try {
						Socket client = server.accept();
						new Thread(() -> device.serve(client), "SPROG stand-in client").start();
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}, "SPROG stand-in on port " + port);
			thread.setDaemon(true);
			thread.start();
			System.out.println("SPROG STAND-IN > listening on port " + port);
			return 0;
		} catch (Exception e) {
			System.out.println("SPROG STAND-IN > port " + port + " not available: " + e);
			return 1;
		}
	}

	private void serve(Socket client) {
		try (Socket socket = client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
			StringBuilder line = new StringBuilder();
			int c;
			while ((c = in.read()) >= 0) {
				if (c == '\r') {
					out.write(answer(line.toString().trim()) + "\r\nP> ");
					out.flush();
					line.setLength(0);
				} else if (c != '\n') {
					line.append((char) c);
				}
			}
		} catch (Exception e) {
			System.out.println("SPROG STAND-IN > connection closed: " + e);
		}
	}

	private synchronized String answer(String command) {
		String[] words = command.split("\\s+");
		try {
			switch (words[0]) {
			case "?":
				return "SPROG stand-in";
			case "+":
			case "-":
				power = words[0].equals("+");
				System.out.println("SPROG STAND-IN > track power " + (power ? "on" : "off"));
				return "";
			case "C": {
				int cv = Integer.parseInt(words[1]) - 1;
				if (words.length == 2) {
					return String.format("= %03d", cvs[cv]);
				}
				int value = Integer.parseInt(words[2]);
				if (value < 0 || value > 255) {
					return "Error";
				}
				cvs[cv] = value;
				return "";
			}
			case "O": {
				int check = 0;
				for (int i = 1; i < words.length; i++) {
					check ^= Integer.parseInt(words[i], 16);
				}
				if (words.length < 4 || check != 0) {
					return "Error";
				}
				System.out.println("SPROG STAND-IN > packet " + command.substring(2) + (power ? "" : " (track power off)"));
				return "";
			}
			default:
				return "Error";
			}
		} catch (RuntimeException e) {
			return "Error";
		}
	}
}
