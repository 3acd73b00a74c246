package org.d2002.swt.widget.steelseries4rap;

import org.d2002.swt.customwidget.CustomWidget;
import org.d2002.swt.widget.common.d2002CW;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * A steelseries plate drawn on the client behind the controls it holds (it is laid out as any
 * composite).
 */
public class SteelPlate extends CustomWidget {

	public SteelPlate(Composite parent, int style) {
		super(parent, style, SteelPlate.class);

		registerResource("jquery.min.js", true);
		registerResource("tween-min.js", true);
		registerLibrary(d2002CW.class, true);
		registerResource("steelseries4rap.js", false);
		registerResource("steelseries4rapHandler.js", false);
		createCustomWidget();
		// Sized by the layout of the controls it holds, not by the custom widget's minimum.
		setMinSize(SWT.DEFAULT, SWT.DEFAULT);

		addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				changeRemoteSize();
			}
		});
	}

	public void setBackgroundColor(EnumSteelBackgroundColor background) {
		checkWidget();
		set("backgroundColor", background.toString());
	}
}
