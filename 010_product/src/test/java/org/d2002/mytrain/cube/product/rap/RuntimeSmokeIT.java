package org.d2002.mytrain.cube.product.rap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Boots the runtime folder (target/rap) as start.sh does, with its own home, and asks the entry points on 127.0.0.1.
 */
public class RuntimeSmokeIT {

	private static Process server;
	private static int port;

	@BeforeClass
	public static void boot() throws Exception {
		File rap = new File("target/rap");
		File home = new File("target/it-home");
		new File(home, "d2002").mkdirs();
		// a first start: no version recorded by an earlier run
		new File(home, "d2002/mycube.properties").delete();
		Files.copy(new File(rap, "platform.txt").toPath(), new File(home, "d2002/platform.txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		ProcessBuilder builder = new ProcessBuilder("sh", "launch.sh").directory(rap).redirectErrorStream(true)
				.redirectOutput(new File("target/it-server.log"));
		builder.environment().put("MYTRAIN_PORT", String.valueOf(port));
		builder.environment().put("JAVA_OPTS", "-Duser.home=" + home.getAbsolutePath());
		server = builder.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.destroy();
		server.waitFor();
	}

	private static int get(String path) throws Exception {
		long end = System.currentTimeMillis() + 90000;
		while (true) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
				int code = connection.getResponseCode();
				if (code == 200 || System.currentTimeMillis() > end) {
					return code;
				}
			} catch (IOException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
			}
			Thread.sleep(200);
		}
	}

	/**
	 * The first UI session of the workbench (as the browser opens it) moves the basic platform's life cycle to
	 * APPLICATIONWINDOW_READY and its window shows the start-up notifications; the database, loaded at the server's
	 * start, has the ready indicator blink after its delay.
	 */
	@Test
	public void theFirstWindowReadiesThePlatform() throws Exception {
		assertEquals(200, get("/mytrain"));
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/mytrain").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		connection.getOutputStream().write(("{\"head\":{\"rwt_initialize\":true,\"requestCounter\":0},"
				+ "\"operations\":[[\"set\",\"w1\",{\"bounds\":[0,0,1200,800],\"dpi\":[96,96],\"colorDepth\":24}]]}").getBytes(StandardCharsets.UTF_8));
		String window = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(window.contains("Détection des péripheriques USB"));
		assertTrue(window.contains("Mise à jour MyCube"));
		String console = "";
		for (long end = System.currentTimeMillis() + 30000; !console.contains("BLINK LED POWERLED") && System.currentTimeMillis() < end; Thread.sleep(200)) {
			console = Files.readString(new File("target/it-server.log").toPath());
		}
		assertTrue(console.contains("BASIC PLATFORM > TURN LED POWERLED on"));
		assertTrue(console.contains("LIFE CYCLE changes to APPLICATIONWINDOW_READY: completed"));
		assertTrue(console.contains("BASIC PLATFORM > BLINK LED POWERLED at 500"));
	}

	@Test
	public void entryPointsAnswer() throws Exception {
		assertEquals(200, get("/mytrain"));
		assertEquals(200, get("/test"));
	}
}
