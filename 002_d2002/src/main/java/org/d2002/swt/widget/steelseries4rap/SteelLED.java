package org.d2002.swt.widget.steelseries4rap;

import org.d2002.swt.customwidget.CustomWidget;
import org.d2002.swt.widget.common.d2002CW;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * A round steelseries LED, lit or not. It is red unless another colour is set, and fills the
 * widget unless a diameter is set.
 */
public class SteelLED extends CustomWidget {

	public SteelLED(Composite parent, int style) {
		super(parent, style, SteelLED.class);
		setMinSize(16, 16);

		registerResource("jquery.min.js", true);
		registerResource("tween-min.js", true);
		registerLibrary(d2002CW.class, true);
		registerResource("steelseries4rap.js", false);
		registerResource("steelseries4rapHandler.js", false);
		createCustomWidget();

		addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				changeRemoteSize();
			}
		});
	}

	/**
	 * @param diameter the diameter of the LED in px
	 */
	public void setDiameter(int diameter) {
		checkWidget();
		set("diameter", diameter);
	}

	public void setLedColor(EnumSteelLedColor ledColor) {
		checkWidget();
		set("ledColor", ledColor.toString());
	}

	/**
	 * @param selection true to light the LED
	 */
	public void setSelection(boolean selection) {
		checkWidget();
		set("selection", selection);
	}
}
