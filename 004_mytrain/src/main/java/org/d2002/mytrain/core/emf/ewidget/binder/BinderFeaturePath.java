package org.d2002.mytrain.core.emf.ewidget.binder;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.widgets.Control;

/**
 * Binder whose value is reached from its model through a path of single-valued features: features
 * (a, b) give model.a.b; no feature gives the model itself.
 */
public abstract class BinderFeaturePath<T> extends BinderLinked<T> {

	private EStructuralFeature lastFeature;

	public BinderFeaturePath() {
	}

	public BinderFeaturePath(Control control) {
		super(control);
	}

	public BinderFeaturePath(BinderAbstract<?> parentBinder, Control control) {
		super(parentBinder, control);
	}

	@SuppressWarnings("rawtypes")
	public void setEStructuralFeatures(EStructuralFeature... features) {
		BindingAbstract first = new BindingIdentity<EObject>() {
		};
		BindingAbstract binding = first;
		for (EStructuralFeature feature : features) {
			binding = binding.link(new BindingFeature(feature));
		}
		lastFeature = features.length == 0 ? null : features[features.length - 1];
		setBinding(first);
	}

	public EStructuralFeature getLastEStructuralFeature() {
		return lastFeature;
	}
}
