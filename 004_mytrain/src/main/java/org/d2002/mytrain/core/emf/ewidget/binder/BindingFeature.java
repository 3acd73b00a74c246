/*
 * Binding from an EObject to the value of one single-valued structural feature. The feature fixes
 * the binding's types: M becomes the feature's container class, and T the class that
 * Classes.getPrimitiveClass gives for its type's instance class. link() then checks these against
 * neighbouring bindings. An EMF adapter sits on the current model and forwards the new value
 * whenever that feature changes, so edits to the object travel down the chain without the model
 * being set again.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

import java.security.InvalidParameterException;

import org.d2002.mytrain.core.Activator;
import org.d2002.util.misc.Classes;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public final class BindingFeature extends
		BindingAbstract<EObject, Object> {

	private EStructuralFeature feature;
	private Adapter adapter;

	public BindingFeature(EStructuralFeature feature) {
		init(feature);
	}

	@Override
	public String toString() {
		if (feature != null) {
			return "BindingFeature"
					+ "("
					+ feature.getContainerClass().getSimpleName() + "."
					+ feature.getName() + ")" + "<"
					+ (getMClass() == null ? "?" : getMClass().getName()) + ","
					+ (getTClass() == null ? "?" : getTClass().getName()) + ">"
					+ " " + super.toString();
		} else {
			return "BindingFeature"
					+ "(unset)"
					+ "<"
					+ (getMClass() == null ? "?" : getMClass().getName()) + ","
					+ (getTClass() == null ? "?" : getTClass().getName()) + ">"
					+ " " + getClass().getName() + "@"
					+ Integer.toHexString(hashCode());

		}
	}

	/**
	 * BindingAbstract's constructor calls this before the feature is assigned, so the generic
	 * argument answers then and the feature's container class afterwards.
	 */
	@Override
	public Class getMClass() {
		if (this.feature == null)
			return super.getMClass();
		else
			return this.feature.getContainerClass();
	}

	/**
	 * Also falls back to the generic argument until the feature is assigned during construction.
	 */
	@Override
	public Class getTClass() {
		if (this.feature == null)
			return super.getTClass();
		else
			// return primitive class if any
			return Classes.getPrimitiveClass(this.feature.getEType()
					.getInstanceClass());

	}

	/**
	 * Only single-valued features are accepted; a many-valued one throws before any field is set.
	 */
	private void init(EStructuralFeature feature) {
		if (feature.isMany())
			throw new InvalidParameterException("MANY Feature is not supported");

		this.feature = feature;

		if (!feature.getContainerClass().isAssignableFrom(this.getMClass()))
			throw new InvalidParameterException(
					"Feature is not compatible with binding MClass.\n"
							+ "feature" + "=" + feature + "\n"
							+ "feature.ContainerClass" + "="
							+ feature.getContainerClass() + "\n"
							+ "MClass" + "=" + this.getMClass());

		if (!this.getTClass().isAssignableFrom(
				Classes.getPrimitiveClass(feature.getEType()
						.getInstanceClass())))
			throw new InvalidParameterException(
					"Feature is not compatible with binding TClass.\n"
							+ "feature" + "=" + feature + "\n" + "TClass"
							+ "=" + this.getTClass() + "\n" + "feature.type"
							+ "=" + feature.getEType() + "\n"
							+ "Tfeature.type.instanceClass" + "="
							+ feature.getEType().getInstanceClass());

		this.adapter = new AdapterImpl() {
			@Override
			public synchronized void notifyChanged(Notification notification) {
				if (notification.getEventType() == Notification.REMOVING_ADAPTER
						|| notification.getEventType() == Notification.RESOLVE)
					return;
				try {
					if (notification.getFeature() == null)
						return;

					// Notifications for other features of the same object are ignored, and the
					// forwarded value comes from the notification rather than a fresh eGet.
					if (feature.equals(notification.getFeature())) {
						internalNotifyValueChanged(notification.getNewValue());
					}
				} catch (Throwable e) {
					Activator.logger.error("BindingFeature adpater failure ",
							e);
				}
			}
		};

	}

	public EStructuralFeature getFeature() {
		return feature;
	}

	@Override
	protected void dispose() {
		if (this.getModel() != null) {
			this.getModel().eAdapters().remove(adapter);
		}
		super.dispose();
	}

	@Override
	protected boolean setModelImpl(EObject model) {
		// A null model is allowed and just detaches the adapter. A non-null model must be an
		// instance of the feature's container class, or this throws before the adapter moves.
		if (model != null && !feature.getContainerClass().isInstance(model)) {
			throw new InvalidParameterException("Invalid model \n"
					+ "binding" + "=" + this + "\n" + "model" + "=" + model
					+ "\n" + "feature" + "=" + feature + "\n"
					+ "feature.containerClass" + "="
					+ feature.getContainerClass());
		}
		// The adapter leaves the old model before the swap and joins the new one after it, so only
		// the current model reports to this binding.
		if (this.getModel() != null) {
			this.getModel().eAdapters().remove(adapter);
		}
		boolean res = super.setModelImpl(model);
		if (this.getModel() != null) {
			this.getModel().eAdapters().add(adapter);
		}
		return res;
	}

	/**
	 * Read live from the model; null when no model is set or it has been collected.
	 */
	@Override
	public Object getEValueImpl() {
		if (getModel() != null) {
			return getModel().eGet(feature);
		}
		return null;
	}
}
