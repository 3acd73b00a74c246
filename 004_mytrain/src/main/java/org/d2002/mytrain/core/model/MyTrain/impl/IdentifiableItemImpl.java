/*
 * An abstract base for named items: subclasses supply the concrete EClass, and the name sits at
 * feature id 0, which every subclass inherits first.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public abstract class IdentifiableItemImpl extends MinimalEObjectImpl.Container implements IdentifiableItem {

	/**
	 * With no static features, eGet and eSet keep each feature in the dynamic slot matching its
	 * id.
	 */
	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getName() {
		return (String) eGet(MyTrainPackage.IDENTIFIABLE_ITEM__NAME, true, true);
	}

	public void setName(String value) {
		eSet(MyTrainPackage.IDENTIFIABLE_ITEM__NAME, value);
	}
}
