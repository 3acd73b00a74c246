package org.d2002.mytrain.core.manager.factory;

import java.lang.ref.WeakReference;

import org.d2002.swt.action.ActionProvider;
import org.eclipse.emf.ecore.EObject;

/**
 * Abstract class to implement when you create a controller.
 * You controller shouldn't extend another controller class because it's 
 * simpler to get back the controller support that model.
 * 
 * !!!
 * Attention, the instantiated Controller will be removed when the related model will be removed
 * That's why the model must be a WeakReference.
 */
public class AbstractController<M extends EObject> extends ActionProvider implements IController<M> {
	/**
	 * Weak so the controller does not keep its model alive; FactoryManager's map holds the strong
	 * reference.
	 */
	private WeakReference<M>	modelWR;

	public AbstractController(M model) {
		super();
		this.modelWR = new WeakReference<M>(model);
	}

	@Override
	public M getModel() {
		// Null once the model has been garbage-collected.
		return this.modelWR.get();
	}
	
	protected void dispose() {
		
	}

	protected void makeActions() {
		
	}

}
