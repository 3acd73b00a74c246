/*
 * Binding whose value is the structural feature named by the latest change notification on its
 * EObject model. An EMF adapter is moved from the old model to the new one whenever the model is
 * set. Each notification carrying a feature is stored and pushed down the chain. Setting a model
 * clears the stored feature, so the value stays null until the new object changes.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

import org.d2002.mytrain.core.Activator;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public abstract class BindingAllFeature<M extends EObject> extends
		BindingAbstract<M, EStructuralFeature> {
	private Adapter adapter;
	private EStructuralFeature feature;

	public BindingAllFeature() {
		init();
	}

	@Override
	public String toString() {
		return "BindingAllFeature" + "<"
				+ (getMClass() == null ? "?" : getMClass().getName()) + ","
				+ (getTClass() == null ? "?" : getTClass().getName()) + ">" + " "
				+ getClass().getName() + "@" + Integer.toHexString(hashCode());

	}

	private void init() {
		this.adapter = new AdapterImpl() {
			@Override
			public synchronized void notifyChanged(Notification notification) {
				// Adapter removal and proxy resolution are not value changes and are skipped.
				if (notification.getEventType() == Notification.REMOVING_ADAPTER
						|| notification.getEventType() == Notification.RESOLVE)
					return;
				try {
					if (notification.getFeature() == null)
						return;

					feature = (EStructuralFeature) notification.getFeature();
					internalNotifyValueChanged(feature);
				} catch (Throwable e) {
					Activator.logger.error("BindingAllFeature adpater failure ",
							e);
				}
			}
		};
	}

	@Override
	protected void dispose() {
		if (this.getModel() != null) {
			this.getModel().eAdapters().remove(adapter);
		}
		super.dispose();
	}

	@Override
	protected boolean setModelImpl(M model) {
		if (this.getModel() != null) {
			this.getModel().eAdapters().remove(adapter);
		}
		// Cleared before the swap, so the notification that setModel sends for the new model
		// carries null.
		feature = null;
		boolean res = super.setModelImpl(model);
		if (this.getModel() != null) {
			this.getModel().eAdapters().add(adapter);
		}
		return res;
	}

	@Override
	public EStructuralFeature getEValueImpl() {
		if (getModel() != null) {
			return feature;
		}
		return null;
	}
}
