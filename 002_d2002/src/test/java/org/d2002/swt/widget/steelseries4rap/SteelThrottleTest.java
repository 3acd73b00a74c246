/*
 * Checks a SteelThrottle's links to its three LCD texts, and the lever position reported by the
 * client.
 */
package org.d2002.swt.widget.steelseries4rap;

import static org.junit.Assert.assertEquals;

import org.d2002.swt.widget.CustomWidgetTestCase;
import org.eclipse.rap.json.JsonArray;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.swt.SWT;
import org.junit.Test;

public class SteelThrottleTest extends CustomWidgetTestCase {

	@Test
	public void givesItsLCDsToTheClientWithTheirScripts() {
		SteelThrottle throttle = new SteelThrottle(shell, SWT.NONE);
		SteelLCDText throttleLCD = new SteelLCDText(shell, SWT.NONE);
		SteelLCDText normalLCD = new SteelLCDText(shell, SWT.NONE);
		SteelLCDText reverseLCD = new SteelLCDText(shell, SWT.NONE);
		throttle.setThrottle(5, 0);
		throttle.setThrottleLCD(throttleLCD, normalLCD, reverseLCD);

		TestMessage message = render();

		JsonObject lcd = sent(message, throttle, "lcd").asObject();
		// The LCDs are sent by their remote ids, which lets the client find the other widgets'
		// objects.
		assertEquals(throttleLCD.getRemoteId(), lcd.get("throttle").asString());
		assertEquals(reverseLCD.getRemoteId(), lcd.get("reverse").asString());
		// After setThrottle(5, 0), the throttle LCD gets a script whose args hold 5.0, and the
		// normal LCD gets one whose args hold false.
		assertEquals(new JsonArray().add(5.0), sent(message, throttleLCD, "script").asObject().get("args"));
		assertEquals(new JsonArray().add(false), sent(message, normalLCD, "script").asObject().get("args"));
	}

	@Test
	public void reportsTheLeverOfTheClientToItsListeners() {
		SteelThrottle throttle = new SteelThrottle(shell, SWT.NONE);
		int[] received = { 0, 0 };
		// Packs both values into one int: value 12 and direction 1 give 12 * 10 + 1 = 121.
		throttle.addListener(SWT.Selection, event -> received[0] = throttle.getThrottleValue() * 10 + throttle.getThrottleDirection());
		render();

		notifyFromClient(throttle, "selection", new JsonObject().add("value", 12).add("direction", 1));

		assertEquals(121, received[0]);
	}
}
