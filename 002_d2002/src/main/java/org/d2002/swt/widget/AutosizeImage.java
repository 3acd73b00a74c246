package org.d2002.swt.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows an image scaled to fit its client area, keeping its proportions and centred. It is painted
 * again when it is resized and when the image changes.
 */
public class AutosizeImage extends Canvas {

	private Image image;

	public AutosizeImage(Composite parent, int style) {
		super(parent, style);
		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				if (image == null || image.isDisposed()) {
					return;
				}
				Rectangle area = getClientArea();
				Rectangle bounds = image.getBounds();
				double scale = Math.min((double) area.width / bounds.width, (double) area.height / bounds.height);
				int width = (int) (bounds.width * scale);
				int height = (int) (bounds.height * scale);
				e.gc.drawImage(image, 0, 0, bounds.width, bounds.height, (area.width - width) / 2, (area.height - height) / 2, width, height);
			}
		});
		addListener(SWT.Resize, event -> redraw());
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		checkWidget();
		this.image = image;
		redraw();
	}
}
