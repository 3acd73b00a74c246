package org.d2002.mytrain.core.manager.factory;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Area filled by the ISWTControlFactory factories with their controls for an object, at one
 * location of the window.
 */
public class UWLRendererComposite extends Composite {

	private final ISWTControlFactory.UWL location;

	public UWLRendererComposite(Composite parent, int style, ISWTControlFactory.UWL location) {
		super(parent, style);
		this.location = location;
	}

	/**
	 * Replaces the contents with the factories' controls for the object (null: for no object).
	 */
	public void contribute(EObject eObject) {
		for (Control child : getChildren()) {
			child.dispose();
		}
		FactoryManager.getInstance().createSWTControl(location, eObject, this);
		layout();
	}
}
