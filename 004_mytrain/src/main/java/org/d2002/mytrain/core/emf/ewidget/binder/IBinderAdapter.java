/*
 * No-op implementation of IBinderListener; subclass it and override only the callbacks needed, as
 * BinderLinked does.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

public class IBinderAdapter<T> implements
		IBinderListener<T> {

	@Override
	public void notifyModelChanged(IBinder<T> eWidget, Object oldValue,
			Object newValue) {
	}

	@Override
	public void notifyValueChanged(IBinder<T> eWidget, T oldValue, T newValue) {
	}

	@Override
	public void notifyDisposed(IBinder<T> eWidget) {
	}

}
