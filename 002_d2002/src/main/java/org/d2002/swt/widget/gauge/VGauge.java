package org.d2002.swt.widget.gauge;

import org.d2002.swt.customwidget.CustomWidget;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * A vertical gauge drawn on the client with d3: a bar filled from 0 up to the selection, on a scale
 * from 0 to 100. Nothing comes back from the client.
 */
public class VGauge extends CustomWidget {

	public VGauge(Composite parent, int style) {
		super(parent, style, VGauge.class);
		setMinSize(48, 120);

		registerResource("d3.js", true);
		registerResource("vgauge.js", false);
		createCustomWidget();

		addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				changeRemoteSize();
			}
		});
	}

	public void setSelection(double selection) {
		checkWidget();
		set("selection", selection);
	}
}
