package org.d2002.mytrain.core.editors;

import org.d2002.mytrain.core.manager.factory.IFactoryClassSupport;
import org.eclipse.emf.ecore.EObject;

/**
 * Factory that adds its pages to the object editor of the model classes it supports.
 */
public interface IEMFObjectEditorViewFactory<M extends EObject> extends IFactoryClassSupport<M> {

	void contributeToEMFObjectEditor(M model, EMFObjectEditor parent) throws Exception;
}
