/*
 * Binder whose value is the structural feature most recently changed on an EObject. The parent
 * binder's value is the model, optionally walked through single-valued features to reach that
 * object. Each constructor turns on notify-even-if-no-change, installs the chain, then feeds in
 * the parent's current value.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public abstract class BinderMultiFeature<M extends EObject> extends
		BinderMonoFeature<M, EStructuralFeature> {

	public BinderMultiFeature(BinderGUI<?> parentBinder) {
		super(parentBinder);
		this.setNotifyEvenIfNoChange(true);
		this.setEStructuralFeatures();
		this.setModel(parentBinder.getEValue());
	}

	public BinderMultiFeature(BinderGUI<?> parentBinder,
			EStructuralFeature... features) {
		super(parentBinder);
		this.setNotifyEvenIfNoChange(true);
		this.setEStructuralFeatures(features);
		this.setModel(parentBinder.getEValue());
	}

	@Override
	public void setEStructuralFeatures(final EStructuralFeature... features) {
		// The value is a feature object, so the same feature can arrive many times in a row.
		BindingAbstract firstBinding = new BindingIdentity<EObject>() {
		};
		// With no features the chain is Identity then AllFeature; with features {a, b} it is
		// Identity, Feature(a), Feature(b), AllFeature, four links in all.
		if (features.length == 0) {
			firstBinding.link(new BindingAllFeature<EObject>() {

			});
		} else {
			BindingAbstract binding = firstBinding;
			for (int i = 0; i < features.length - 1; i++) {
				binding = binding.link(new BindingFeature(features[i]));
			}
			binding = binding.link(new BindingFeature(features[features.length - 1]));
			binding = binding.link(new BindingAllFeature<EObject>() {

			});
		}
		this.setBinding(firstBinding);
	}
}
