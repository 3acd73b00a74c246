package org.d2002.mytrain.core.emf.ewidget.binder;

import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Control;

/**
 * Binder whose value is its model, the referenced EObject, whose controller it gives.
 */
public abstract class BinderBindedControlReference<M extends EObject> extends BinderBindedControl<M> {

	public BinderBindedControlReference() {
		setEStructuralFeatures();
	}

	public BinderBindedControlReference(Control control) {
		super(control);
		setEStructuralFeatures();
	}

	/**
	 * The controller of the referenced object when it is of the given type, else null (an object
	 * may have none, as a folder).
	 */
	public <C> C getController(Class<C> type) {
		if (getEValue() == null) {
			return null;
		}
		Object controller = FactoryManager.getInstance().getController(getEValue(), true, true);
		return type.isInstance(controller) ? type.cast(controller) : null;
	}
}
