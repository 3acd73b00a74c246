/*
 * Wizard page bound to a model of type M. Its binder exists from construction, so the owning
 * wizard can pass the model before the page's controls are built. The final createControl fixes
 * the build order, and subclasses supply only the page content.
 */
package org.d2002.mytrain.core.emf.ewidget.widget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControlReference;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.widget.AbstractWizardPage;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public abstract class EWizardPage<M extends EObject, W extends EWizard<M>> extends AbstractWizardPage<W> implements IBindedControl<M> {

	private BinderBindedControlReference<M> binder;

	/**
	 * Returns the binder through its BinderBindedControl supertype. It is created without a
	 * control, which createControl sets later.
	 */
	public BinderBindedControl<M> getBinder() {
		if (binder == null)
			binder = new BinderBindedControlReference<M>() {
				@Override
				protected void notifyValueChangedGUI(M value) {
				}
			};
		return binder;
	}

	public EWizardPage(String ID) {
		super(ID);
		getBinder();
	}

	abstract public void createPageContent(Composite parent);

	/**
	 * Final, so the order is fixed: container, page control, binder control, subclass content,
	 * then a forced notification that fills the new widgets from the current model.
	 */
	@Override
	public final void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		setControl(container);
		getBinder().setControl(getControl());
		createPageContent(container);
		getBinder().forceNotification();
	}
}
