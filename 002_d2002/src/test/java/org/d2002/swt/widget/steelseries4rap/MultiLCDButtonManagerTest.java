/*
 * Checks that pressing an LCD label of a MultiLCDButtonManager drives its button through a press
 * and then a release, and inverts the label in the response to the press.
 */
package org.d2002.swt.widget.steelseries4rap;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.d2002.swt.widget.CustomWidgetTestCase;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.rwt.testfixture.internal.Fixture;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.rap.rwt.widgets.WidgetUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.junit.Test;

public class MultiLCDButtonManagerTest extends CustomWidgetTestCase {

	@Test
	public void aPressOnALabelPressesAndReleasesItsButton() throws InterruptedException {
		MultiLCDButtonManager manager = new MultiLCDButtonManager(1, 96);
		manager.createControls(shell, shell);
		List<Boolean> selections = new ArrayList<Boolean>();
		manager.setButtonSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				selections.add(((SteelButton) e.widget).isSelected());
			}
		});
		SteelLCDLabel label = manager.getLabelList().get(0);
		render();

		Fixture.fakeNewRequest();
		Fixture.fakeNotifyOperation(WidgetUtil.getId(label), "MouseDown", new JsonObject().add("button", 1).add("x", 5).add("y", 5).add("time", 0));
		TestMessage message = render();
		// The pause and the second, empty request give the release its own life cycle; the
		// listener must see true from the press, then false from the release.
		Thread.sleep(400);
		Fixture.fakeNewRequest();
		render();

		// The inversion is checked in the response to the mouse-down, not in the later one.
		assertEquals(true, sent(message, label, "inverted").asBoolean());
		assertEquals(List.of(true, false), selections);
	}
}
