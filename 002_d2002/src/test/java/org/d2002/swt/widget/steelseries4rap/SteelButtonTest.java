/*
 * Checks a SteelButton's look as sent to the client, and a press that comes back from it.
 */
package org.d2002.swt.widget.steelseries4rap;

import static org.junit.Assert.assertEquals;

import org.d2002.swt.widget.CustomWidgetTestCase;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.junit.Test;

public class SteelButtonTest extends CustomWidgetTestCase {

	@Test
	public void sendsItsLook() {
		SteelButton button = new SteelButton(shell, SWT.NONE);
		button.setBackgroundColor(EnumSteelBackgroundColor.BRUSHED_STAINLESS);
		button.setFont(new Font(shell.getDisplay(), "Arial", 12, SWT.BOLD));
		button.setText("Avancer");

		TestMessage message = render();

		assertEquals("BRUSHED_STAINLESS", sent(message, button, "backgroundColor").asString());
		// An SWT font of Arial, 12, bold is sent as a CSS font string: style, then size in px,
		// then family.
		assertEquals("bold 12px Arial", sent(message, button, "font").asString());
		assertEquals("Avancer", sent(message, button, "text").asString());
	}

	@Test
	public void reportsThePressOfTheClientToItsListeners() {
		SteelButton button = new SteelButton(shell, SWT.NONE);
		boolean[] received = { false };
		button.addListener(SWT.Selection, event -> received[0] = button.isSelected());
		render();

		// The client's selection event carries true, and the listener reads it back through
		// isSelected().
		notifyFromClient(button, "selection", new JsonObject().add("selection", true));

		assertEquals(true, received[0]);
	}
}
