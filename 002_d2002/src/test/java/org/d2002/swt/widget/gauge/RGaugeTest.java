/*
 * Renders an RGauge and a VGauge through the shared RWT fixture and checks the properties each
 * sends to its remote object, either at its creation or in a later set operation.
 */
package org.d2002.swt.widget.gauge;

import static org.junit.Assert.assertEquals;

import org.d2002.swt.widget.CustomWidgetTestCase;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.swt.SWT;
import org.junit.Test;

public class RGaugeTest extends CustomWidgetTestCase {

	@Test
	public void sendsItsValuesAndFitsItsDiameterToTheSmallerSide() {
		RGauge gauge = new RGauge(shell, SWT.NONE);
		gauge.setSelection(42.5);
		gauge.setNeedleTransition(eTransition.bounce);
		gauge.setSize(200, 150);

		TestMessage message = render();

		assertEquals("org.d2002.swt.widget.gauge.RGauge", message.findCreateOperation(gauge.getRemoteId()).getType());
		assertEquals(42.5, sent(message, gauge, "selection").asDouble(), 0);
		assertEquals("bounce", sent(message, gauge, "needleTransition").asString());
		// A 200 by 150 size gives a diameter of 150, the smaller side, so the round gauge fits
		// inside its bounds.
		assertEquals(150, sent(message, gauge, "diameter").asInt());
	}

	@Test
	public void verticalGaugeSendsItsValueAndSize() {
		VGauge gauge = new VGauge(shell, SWT.NONE);
		gauge.setSelection(2.5);
		gauge.setSize(60, 150);

		TestMessage message = render();

		assertEquals(2.5, sent(message, gauge, "selection").asDouble(), 0);
		assertEquals(150, sent(message, gauge, "size").asObject().get("height").asInt());
	}
}
