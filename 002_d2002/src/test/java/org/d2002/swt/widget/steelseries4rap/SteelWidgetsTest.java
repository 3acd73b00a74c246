/*
 * Checks the properties sent by three simpler Steel widgets: an LED, a plate and an LCD label.
 */
package org.d2002.swt.widget.steelseries4rap;

import static org.junit.Assert.assertEquals;

import org.d2002.swt.widget.CustomWidgetTestCase;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.swt.SWT;
import org.junit.Test;

public class SteelWidgetsTest extends CustomWidgetTestCase {

	@Test
	public void ledSendsItsDiameterColourAndState() {
		SteelLED led = new SteelLED(shell, SWT.NONE);
		led.setDiameter(15);
		led.setLedColor(EnumSteelLedColor.GREEN_LED);
		led.setSelection(true);

		TestMessage message = render();

		// The remote type is the widget's full class name.
		assertEquals("org.d2002.swt.widget.steelseries4rap.SteelLED", message.findCreateOperation(led.getRemoteId()).getType());
		assertEquals(15, sent(message, led, "diameter").asInt());
		// Enum values such as GREEN_LED and BRUSHED_STAINLESS are sent by their names.
		assertEquals("GREEN_LED", sent(message, led, "ledColor").asString());
		assertEquals(true, sent(message, led, "selection").asBoolean());
	}

	@Test
	public void plateSendsItsBackground() {
		SteelPlate plate = new SteelPlate(shell, SWT.NONE);
		plate.setBackgroundColor(EnumSteelBackgroundColor.BRUSHED_STAINLESS);

		assertEquals("BRUSHED_STAINLESS", sent(render(), plate, "backgroundColor").asString());
	}

	@Test
	public void lcdLabelSendsItsAlignmentsAsCanvasNames() {
		SteelLCDLabel label = new SteelLCDLabel(shell, SWT.NONE);
		label.setAlign(SWT.RIGHT);
		label.setVerticalAlign(SWT.TOP);

		TestMessage message = render();

		// SWT.RIGHT and SWT.TOP are sent as the canvas names right and top, not as SWT's int
		// constants.
		assertEquals("right", sent(message, label, "align").asString());
		assertEquals("top", sent(message, label, "verticalAlign").asString());
	}
}
