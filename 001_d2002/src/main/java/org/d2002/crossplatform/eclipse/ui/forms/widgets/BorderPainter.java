package org.d2002.crossplatform.eclipse.ui.forms.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Paints, in the toolkit's border colour, a 1-pixel border around each visible child of the painted composite
 * that asks for one (data FormToolkit.KEY_DRAW_BORDER), and around each Text when the toolkit gives controls no
 * border of their own.
 */
public class BorderPainter implements PaintListener {

	private final FormToolkit toolkit;

	public BorderPainter(FormToolkit toolkit) {
		this.toolkit = toolkit;
	}

	@Override
	public void paintControl(PaintEvent event) {
		event.gc.setForeground(toolkit.getColors().getBorderColor());
		for (Control child : ((Composite) event.widget).getChildren()) {
			boolean border = child.getData(FormToolkit.KEY_DRAW_BORDER) != null
					|| child instanceof Text && toolkit.getBorderStyle() != SWT.BORDER;
			if (border && child.isVisible()) {
				Rectangle bounds = child.getBounds();
				event.gc.drawRectangle(bounds.x - 1, bounds.y - 1, bounds.width + 1, bounds.height + 1);
			}
		}
	}
}
