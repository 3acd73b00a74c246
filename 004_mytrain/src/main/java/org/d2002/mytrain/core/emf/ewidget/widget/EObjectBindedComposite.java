/*
 * Abstract SWT composite that serves as a bound control for an EMF object of type M. Its binder is
 * created in the constructor, so it exists before any subclass code runs, and it ignores value
 * changes.
 */
package org.d2002.mytrain.core.emf.ewidget.widget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControlReference;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Composite;

public abstract class EObjectBindedComposite<M extends EObject> extends Composite implements IBindedControl<M> {

	private BinderBindedControlReference<M> binder;

	/**
	 * Lazily builds the binder once and returns that same instance on later calls; the binder is
	 * given this composite as its control.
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

	public EObjectBindedComposite(Composite parent, int style) {
		super(parent, style);
		getBinder();
	}

	/**
	 * The empty override lifts SWT's subclassing check, which would otherwise throw when this
	 * class is extended outside SWT.
	 */
	@Override
	protected void checkSubclass() {
	}
}
