/*
 * Shows the external resource held by a feature of the bound model in a browser widget fixed to a
 * size-pixel square. The constructor sizes the browser and then gives the feature to a lazily
 * built binder, and each value the binder reports redraws the browser.
 */
package org.d2002.mytrain.core.manager.model.externalresourcecontainer;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows, size pixels square, the external resource that a feature of the bound model refers to.
 */
public class ERenderExternalResource extends Composite implements IBindedControl<ExternalResourceDescriptor> {

	private final Browser browser;
	private BinderBindedControl<ExternalResourceDescriptor> binder;

	/**
	 * @param name the name of the rendering (not used here)
	 */
	public ERenderExternalResource(Composite parent, int style, EStructuralFeature eFeature, String name, int size) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		browser = new Browser(this, SWT.NONE);
		GridData layoutData = new GridData(SWT.LEFT, SWT.TOP, false, false);
		layoutData.widthHint = size;
		layoutData.heightHint = size;
		browser.setLayoutData(layoutData);
		// The browser must be assigned before this call, since any value notification redraws it.
		getBinder().setEStructuralFeatures(eFeature);
	}

	@Override
	public BinderBindedControl<ExternalResourceDescriptor> getBinder() {
		// Built on first use and then reused, so the binder is never created twice.
		if (binder == null) {
			binder = new BinderBindedControl<ExternalResourceDescriptor>(this) {
				@Override
				protected void notifyValueChangedGUI(ExternalResourceDescriptor value) {
					// A null descriptor, one that is not a file resource, or a missing file shows
					// the missing-image URL instead; SWT.FILL fits the image to the browser.
					ExternalResourceHelper.displayInBrowser(value, browser, SWT.FILL, SWT.FILL, ExternalResourceHelper.getURLForMissingImage());
				}
			};
		}
		return binder;
	}
}
