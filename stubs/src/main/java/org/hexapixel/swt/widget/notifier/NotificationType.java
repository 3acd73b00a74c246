package org.hexapixel.swt.widget.notifier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in (stubs/) for the Hexapixel notifier's notification types, which no registry serves: the kinds of popup
 * MyTrain shows, each with its icon (a system image of the display).
 */
public enum NotificationType {
	SUCCESS(SWT.ICON_INFORMATION),
	UNPLUGGED(SWT.ICON_WARNING);

	private final int icon;

	private NotificationType(int icon) {
		this.icon = icon;
	}

	public Image getImage(Display display) {
		return display.getSystemImage(icon);
	}
}
