package org.hexapixel.swt.widget.notifier;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in (stubs/) for the Hexapixel notifier popup, which no registry serves: a small window in the bottom right
 * corner of the display (above the status line), above the popups still open, that closes on a click or after a few
 * seconds.
 */
public class Notifier {

	private static final String KEY = Notifier.class.getName();
	private static final int WIDTH = 320;
	private static final int MARGIN = 10;
	private static final int BOTTOM_MARGIN = 40;
	private static final int DISPLAY_TIME = 6000;

	/**
	 * Must run on the display's UI thread.
	 */
	public static void notify(Display display, String title, String message, NotificationType type) {
		int bottom = display.getClientArea().height - BOTTOM_MARGIN;
		for (Shell open : display.getShells()) {
			if (open.getData(KEY) != null && !open.isDisposed()) {
				bottom = Math.min(bottom, open.getBounds().y);
			}
		}
		final Shell shell = new Shell(display, SWT.ON_TOP | SWT.TOOL | SWT.BORDER);
		shell.setData(KEY, type);
		shell.setLayout(new GridLayout(2, false));
		Label icon = new Label(shell, SWT.NONE);
		icon.setImage(type.getImage(display));
		icon.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 2));
		Label titleLabel = new Label(shell, SWT.NONE);
		titleLabel.setFont(JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT));
		titleLabel.setText(title);
		Label messageLabel = new Label(shell, SWT.WRAP);
		messageLabel.setText(message);
		messageLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		Point size = shell.computeSize(WIDTH, SWT.DEFAULT);
		Rectangle area = display.getClientArea();
		shell.setBounds(area.x + area.width - WIDTH - MARGIN, bottom - size.y - MARGIN, WIDTH, size.y);
		Listener close = new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (!shell.isDisposed()) {
					shell.close();
				}
			}
		};
		for (Control control : new Control[] { shell, icon, titleLabel, messageLabel }) {
			control.addListener(SWT.MouseDown, close);
		}
		shell.open();
		display.timerExec(DISPLAY_TIME, new Runnable() {
			@Override
			public void run() {
				close.handleEvent(null);
			}
		});
	}
}
