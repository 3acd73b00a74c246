package org.d2002.util.misc;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Control;

/**
 * Changes the font of a control.
 */
public class FontHelper {

	/**
	 * Gives the control its current font with this style, and with the height and name when they are not null; a
	 * foreground that is not null is set too. The new font is disposed with the control.
	 */
	public static void modifyFont(Control control, int style, Integer height, String name, Color foreground) {
		FontData data = control.getFont().getFontData()[0];
		data.setStyle(style);
		if (height != null) {
			data.setHeight(height);
		}
		if (name != null) {
			data.setName(name);
		}
		final Font font = new Font(control.getDisplay(), data);
		control.setFont(font);
		control.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent event) {
				font.dispose();
			}
		});
		if (foreground != null) {
			control.setForeground(foreground);
		}
	}
}
