/*
 * Checks that a LogView sends lines traced on another thread in an addLogs call at the next
 * render, and that clear() becomes a clearLogs call; Logger is loaded first, with Platform mocked.
 */
package org.d2002.swt.widget.logview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.d2002.swt.widget.CustomWidgetTestCase;
import org.eclipse.rap.json.JsonArray;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.swt.SWT;
import org.d2002.util.misc.Logger;
import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

public class LogViewTest extends CustomWidgetTestCase {

	@BeforeClass
	public static void loadLogger() throws ClassNotFoundException {
		// The logger deletes the platform's log file when it loads, a file found only in OSGi.
		try (MockedStatic<Platform> platform = Mockito.mockStatic(Platform.class, Mockito.RETURNS_DEEP_STUBS)) {
			Class.forName(Logger.class.getName());
		}
	}

	@Test
	public void sendsTheLinesTracedFromAnyThread() throws InterruptedException {
		LogView logView = new LogView(shell, SWT.NONE);
		Thread thread = new Thread(() -> logView.trace("depuis un fil"));
		thread.start();
		// join() makes sure the trace is done before render(), so the line must be waiting for the
		// next message even though it was traced off the display thread.
		thread.join();

		TestMessage message = render();

		assertEquals(new JsonArray().add("depuis un fil"), message.findCallOperation(logView.getRemoteId(), "addLogs").getParameters().get("logs"));
	}

	@Test
	public void asksTheClientToClear() {
		LogView logView = new LogView(shell, SWT.NONE);
		logView.clear();

		assertNotNull(render().findCallOperation(logView.getRemoteId(), "clearLogs"));
	}
}
