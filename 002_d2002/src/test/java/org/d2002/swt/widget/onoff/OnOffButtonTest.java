/*
 * Checks the OnOffButton protocol both ways: selection and size go out to the client, and a switch
 * comes back in.
 */
package org.d2002.swt.widget.onoff;

import static org.junit.Assert.assertEquals;

import org.d2002.swt.widget.CustomWidgetTestCase;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.swt.SWT;
import org.junit.Test;

public class OnOffButtonTest extends CustomWidgetTestCase {

	@Test
	public void sendsItsSelectionAndSize() {
		OnOffButton button = new OnOffButton(shell, SWT.NONE);
		button.setSelection(true);
		button.setSize(90, 30);

		TestMessage message = render();

		assertEquals(true, sent(message, button, "selection").asBoolean());
		assertEquals(90, sent(message, button, "switchWidth").asInt());
		// The control's size is sent as the switch's width and height, 90 and 30 here.
		assertEquals(30, sent(message, button, "switchHeight").asInt());
	}

	@Test
	public void reportsTheSwitchOfTheClientToItsListeners() {
		OnOffButton button = new OnOffButton(shell, SWT.NONE);
		boolean[] received = { false };
		button.addListener(SWT.Selection, event -> received[0] = button.getSelection());
		render();

		// The client reports the switch under the key value, not selection.
		notifyFromClient(button, "selection", new JsonObject().add("value", true));

		assertEquals(true, received[0]);
	}
}
