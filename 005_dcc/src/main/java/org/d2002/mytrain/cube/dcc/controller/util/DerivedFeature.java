package org.d2002.mytrain.cube.dcc.controller.util;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * A derived attribute of an EMF object, computed from other features (the mapped features): reading
 * it computes the value, writing it changes the mapped features, and a change of a mapped feature is
 * notified as a change of the attribute (feature id featureID of the object).
 */
public abstract class DerivedFeature<E extends EObject, V> {
	private final E eObjectImpl;
	private final int featureID;
	private boolean registered;
	private V value;

	public DerivedFeature(E eObjectImpl, int featureID) {
		this.eObjectImpl = eObjectImpl;
		this.featureID = featureID;
	}

	protected abstract V computeDerivedValue();

	protected abstract void computeMappedValues(V newValue);

	/**
	 * Calls addMappedFeature for each feature the value is computed from.
	 */
	protected abstract void registerMappedFeature();

	protected E getEObjectImpl() {
		return eObjectImpl;
	}

	public int getFeatureID() {
		return featureID;
	}

	public V getValue() {
		register();
		return computeDerivedValue();
	}

	public void setValue(V newValue) {
		register();
		computeMappedValues(newValue);
	}

	/**
	 * The mapped features are watched from the first read or write on.
	 */
	private void register() {
		if (registered) return;
		registered = true;
		registerMappedFeature();
		value = valueOrNull();
	}

	protected void addMappedFeature(EObject object, final EStructuralFeature feature) {
		object.eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification msg) {
				if (msg.getFeature() == feature && !msg.isTouch()) mappedValueChanged();
			}
		});
	}

	private void mappedValueChanged() {
		V oldValue = value;
		value = valueOrNull();
		if (oldValue == null ? value != null : !oldValue.equals(value)) {
			eObjectImpl.eNotify(new ENotificationImpl((InternalEObject) eObjectImpl, Notification.SET, featureID, oldValue, value));
		}
	}

	/**
	 * While the mapped values are being changed one by one, the value may not be computable yet.
	 */
	private V valueOrNull() {
		try {
			return computeDerivedValue();
		} catch (RuntimeException e) {
			return null;
		}
	}
}
