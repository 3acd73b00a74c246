/*
 * Fills the part with the buttons contributed for the wizard location, placed one under another
 * because the RowLayout is vertical; focus goes to that area as a whole.
 */
package org.d2002.mytrain.core.views;

import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.manager.factory.UWLRendererComposite;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The "new" area of the window: the buttons that the factories put at Activator.UWL_WIZARD.
 */
public class NewWizardView extends ViewPart {

	public static final String ID = "org.d2002.mytrain.core.views.NewWizardView"; //$NON-NLS-1$

	private UWLRendererComposite area;

	@Override
	public void createPartControl(Composite parent) {
		area = new UWLRendererComposite(parent, SWT.NONE, Activator.UWL_WIZARD);
		area.setLayout(new RowLayout(SWT.VERTICAL));
		area.contribute(null);
	}

	@Override
	public void setFocus() {
		area.setFocus();
	}
}
