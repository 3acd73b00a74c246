/*
 * Checks a Knob against the RWT fixture: the order in which the client scripts load, the state
 * sent at creation, and a selection that comes back from the client. The class is loaded once with
 * the image lookup mocked, so the rendering tests never reach the bundle's film strips.
 */
package org.d2002.swt.widget.knobman;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.d2002.swt.widget.CustomWidgetTestCase;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.rwt.internal.protocol.Operation;
import org.eclipse.rap.rwt.internal.protocol.Operation.CallOperation;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.swt.SWT;
import org.eclipse.wb.swt.ResourceManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

public class KnobTest extends CustomWidgetTestCase {

	@BeforeClass
	public static void loadWithoutImages() throws ClassNotFoundException {
		// Knob's film strips are the bundle's images, found only in OSGi.
		try (MockedStatic<ResourceManager> images = Mockito.mockStatic(ResourceManager.class)) {
			// Class.forName runs Knob's static initialisation while the mock is open, so its
			// images come from the mock; once loaded, the class is not initialised again after the
			// mock closes.
			Class.forName(Knob.class.getName());
		}
	}

	@Test
	public void loadsTheSharedLibraryFirstAndSendsItsState() {
		Knob knob = new Knob(shell, SWT.NONE);
		knob.setSelection(3);
		knob.setGestureMode(Knob.GestureMode.INTEGRATION);

		TestMessage message = render();

		List<String> files = new ArrayList<String>();
		for (int i = 0; i < message.getOperationCount(); i++) {
			Operation operation = message.getOperation(i);
			// Keeps only the loader calls and the first file of each, so the list shows the order
			// of the loads.
			if (operation instanceof CallOperation && operation.getTarget().equals("rwt.client.JavaScriptLoader")) {
				files.add(((CallOperation) operation).getParameters().get("files").asArray().get(0).asString());
			}
		}
		assertEquals(List.of("rwt-resources/d2002.customwidget/org.d2002.swt.widget.common/d2002CW.js",
				"rwt-resources/d2002.customwidget/org.d2002.swt.widget.knobman/knobman.js",
				"rwt-resources/d2002.customwidget/org.d2002.swt.widget.knobman/knobmanHandler.js"), files);
		assertEquals("org.d2002.swt.widget.knobman.Knob", message.findCreateOperation(knob.getRemoteId()).getType());
		assertEquals(3, sent(message, knob, "selection").asInt());
		// INTEGRATION is expected on the wire as the number 1, not as its name.
		assertEquals(1, sent(message, knob, "gestureMode").asInt());
	}

	@Test
	public void reportsTheSelectionOfTheClientToItsListeners() {
		Knob knob = new Knob(shell, SWT.NONE);
		int[] received = { -1 };
		knob.addListener(SWT.Selection, event -> received[0] = knob.getSelection());
		// The render after the Selection listener is added must tell the client to listen for
		// selection.
		assertEquals(true, render().findListenProperty(knob.getRemoteId(), "selection").asBoolean());

		notifyFromClient(knob, "selection", new JsonObject().add("selection", 7));

		assertEquals(7, received[0]);
	}
}
