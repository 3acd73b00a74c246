/*
 * Renderer composite bound to an EMF object of type M. Each model value change triggers
 * contribute, which renders the object through the superclass and then forces notification of
 * child bound controls.
 */
package org.d2002.mytrain.core.emf.ewidget.widget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControlReference;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.mytrain.core.manager.factory.ISWTControlFactory;
import org.d2002.mytrain.core.manager.factory.UWLRendererComposite;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Composite;

public abstract class EUWLRendererComposite<M extends EObject> extends UWLRendererComposite implements IBindedControl<M> {

	private BinderBindedControlReference<M> binder;

	public BinderBindedControlReference<M> getBinder() {
		if (binder == null)
			binder = new BinderBindedControlReference<M>(this) {
				@Override
				protected void notifyValueChangedGUI(M value) {
					// Every value change re-renders this composite for the new value.
					contribute(value);
				}
			};
		return binder;
	}

	public EUWLRendererComposite(Composite parent, int style) {
		// Delegates with a null location.
		this(parent, style, null);
	}

	public EUWLRendererComposite(Composite parent, int style, ISWTControlFactory.UWL location) {
		super(parent, style, location);
		getBinder();
	}

	/**
	 * Empty override allows subclassing despite SWT's subclass check.
	 */
	@Override
	protected void checkSubclass() {
	}

	/**
	 * Calls the superclass first and then notifies child controls, so the children refresh after
	 * the superclass has contributed.
	 */
	@Override
	public void contribute(EObject eObject) {
		super.contribute(eObject);
		getBinder().forceControlChildrenNotification();
	}
}
