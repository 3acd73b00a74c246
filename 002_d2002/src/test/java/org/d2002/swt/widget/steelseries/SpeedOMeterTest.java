/*
 * Checks the properties a SpeedOMeter sends: its configuration as one object, its speed and its
 * connected state.
 */
package org.d2002.swt.widget.steelseries;

import static org.junit.Assert.assertEquals;

import org.d2002.swt.widget.CustomWidgetTestCase;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.swt.SWT;
import org.junit.Test;

public class SpeedOMeterTest extends CustomWidgetTestCase {

	@Test
	public void sendsItsConfigurationAndMeasures() {
		SpeedOMeter speedometer = new SpeedOMeter(shell, SWT.NONE);
		speedometer.setConfig(200, 120, 160);
		speedometer.setSpeed(87.5);
		speedometer.setConnected(true);

		TestMessage message = render();

		// The three limits, given as ints, arrive as the doubles 200.0, 120.0 and 160.0, grouped
		// under one config property.
		assertEquals(new JsonObject().add("maxSpeed", 200.0).add("yellowSpeed", 120.0).add("redSpeed", 160.0), sent(message, speedometer, "config"));
		assertEquals(87.5, sent(message, speedometer, "speed").asDouble(), 0);
		assertEquals(true, sent(message, speedometer, "connected").asBoolean());
	}
}
