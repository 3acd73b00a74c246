/*
 * Gives access to the model object that a controller is bound to.
 */
package org.d2002.mytrain.core.manager.factory;

import org.eclipse.emf.ecore.EObject;

public interface IController<M extends EObject> {
	M getModel();
}
