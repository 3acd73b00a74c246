/*
 * A model object for a navigator folder that exposes only its contained items list; this class
 * offers no typed accessors for the name, description and image.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class ObjectFolderImpl extends MinimalEObjectImpl.Container implements ObjectFolder {

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return MyTrainPackage.Literals.OBJECT_FOLDER;
	}

	@SuppressWarnings("unchecked")
	public EList<EObject> getItems() {
		// Feature id 3 is the items containment list; adding an object to it removes that object
		// from its previous container.
		return (EList<EObject>) eGet(MyTrainPackage.OBJECT_FOLDER__ITEMS, true, true);
	}
}
