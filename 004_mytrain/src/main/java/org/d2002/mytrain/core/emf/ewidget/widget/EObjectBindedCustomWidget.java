/*
 * Custom widget bound to an EMF object of type M, built like the bound composite. Its constructor
 * creates a single binder that holds this widget, and its GUI hook ignores value changes.
 */
package org.d2002.mytrain.core.emf.ewidget.widget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControlReference;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.customwidget.CustomWidget;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Composite;

public abstract class EObjectBindedCustomWidget<M extends EObject> extends CustomWidget implements IBindedControl<M> {

	private BinderBindedControlReference<M> binder;

	/**
	 * On the first call this creates the binder with this widget as its control; every later call
	 * returns that same binder.
	 */
	public BinderBindedControlReference<M> getBinder() {
		if (binder == null)
			binder = new BinderBindedControlReference<M>(this) {
				@Override
				protected void notifyValueChangedGUI(M value) {
				}
			};
		return binder;
	}

	public EObjectBindedCustomWidget(Composite parent, int style, Class resourceClass) {
		super(parent, style, resourceClass);
		// Called after the superclass constructor so the binder exists before subclass
		// constructors touch it.
		getBinder();
	}

	/**
	 * Disables SWT's subclassing check so this widget class can be extended.
	 */
	@Override
	protected void checkSubclass() {
	}

	protected final void notifyChangeOfModel() {
	}
}
