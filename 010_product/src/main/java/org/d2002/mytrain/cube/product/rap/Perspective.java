/*
 * Lays out the initial page of the perspective whose ID the workbench advisor returns. The editor
 * area stays visible, the navigator view sits to its left at a 0.25 split, and the new-wizard view
 * is docked below the navigator at 0.65.
 */
package org.d2002.mytrain.cube.product.rap;

import org.d2002.mytrain.core.views.NavigatorView;
import org.d2002.mytrain.core.views.NewWizardView;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	public static final String ID = "org.d2002.mytrain.cube.product.rap.perspective";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(true);
		layout.addView(NavigatorView.ID, IPageLayout.LEFT, 0.25f, layout.getEditorArea());
		layout.addView(NewWizardView.ID, IPageLayout.BOTTOM, 0.65f, NavigatorView.ID);
	}
}
