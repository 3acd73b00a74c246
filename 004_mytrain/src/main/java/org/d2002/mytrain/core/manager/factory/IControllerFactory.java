package org.d2002.mytrain.core.manager.factory;

import org.eclipse.emf.ecore.EObject;

/**
 * Careful, define only one class
 *
 * @param <M> the Model to get controler
 * @param <C> the controller created for the model
 */
public interface IControllerFactory<M extends EObject, C extends IController> extends IFactoryClassSupport<M> {
	/**
	 * FactoryManager.getController calls this when it is the sole matching factory.
	 */
	C createController(M model) throws Exception;
}
