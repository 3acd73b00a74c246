/*
 * Base for binders built on a parent binder and that parent's control; the varargs constructor
 * then hands the given features to setEStructuralFeatures.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public abstract class BinderMonoFeature<M extends EObject, T> extends
		BinderFeaturePath<T> {

	public BinderMonoFeature(BinderGUI<?> parentBinder) {
		super(parentBinder, parentBinder.getControl());
	}

	public BinderMonoFeature(BinderGUI<?> parentBinder,
			EStructuralFeature... features) {
		super(parentBinder, parentBinder.getControl());
		this.setEStructuralFeatures(features);
	}
}
