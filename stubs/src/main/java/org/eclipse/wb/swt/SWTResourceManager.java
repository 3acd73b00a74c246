package org.eclipse.wb.swt;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in (stubs/) for the WindowBuilder helper of this name, which no registry serves: colours and fonts by
 * value, for the current display. Under RAP these hold no system resource, so none is cached or disposed.
 */
public class SWTResourceManager {

	public static Color getColor(int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}

	public static Color getColor(int r, int g, int b) {
		return new Color(Display.getCurrent(), r, g, b);
	}

	public static Font getFont(String name, int height, int style) {
		return new Font(Display.getCurrent(), name, height, style);
	}
}
