package org.d2002.swt.widget.steelseries4rap;

import org.d2002.swt.customwidget.CustomWidget;
import org.d2002.swt.widget.common.d2002CW;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

/**
 * A steelseries LCD showing a text, which can be shown inverted (as pressed).
 */
public class SteelLCDLabel extends CustomWidget {

	public SteelLCDLabel(Composite parent, int style) {
		super(parent, style, SteelLCDLabel.class);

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
	 * @param border
	 *            the width of the LCD frame in px
	 */
	public void setBorder(double border) {
		checkWidget();
		set("border", border);
	}

	/**
	 * @param align
	 *            SWT.LEFT, SWT.CENTER or SWT.RIGHT
	 */
	public void setAlign(int align) {
		checkWidget();
		set("align", align == SWT.LEFT ? "left" : align == SWT.RIGHT ? "right" : "center");
	}

	/**
	 * @param verticalAlign
	 *            SWT.TOP, SWT.CENTER or SWT.BOTTOM
	 */
	public void setVerticalAlign(int verticalAlign) {
		checkWidget();
		set("verticalAlign", verticalAlign == SWT.TOP ? "top" : verticalAlign == SWT.BOTTOM ? "bottom" : "middle");
	}

	@Override
	public void setFont(Font font) {
		checkWidget();
		set("font", font);
		super.setFont(font);
	}

	public void setText(String text) {
		checkWidget();
		set("text", text);
	}

	/**
	 * @param touchEnabled
	 *            true to show the label as pressable; presses reach the mouse listeners
	 */
	public void setTouchEnabled(boolean touchEnabled) {
		checkWidget();
		set("touchEnabled", touchEnabled);
	}

	/**
	 * @param inverted
	 *            true to show light text on a dark LCD
	 */
	public void setInverted(boolean inverted) {
		checkWidget();
		set("inverted", inverted);
	}
}
