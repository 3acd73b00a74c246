/*
 * Callbacks a binder sends its listeners when its model or bound value changes, or when it is
 * disposed.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

public interface IBinderListener<T> {
	public void notifyModelChanged(IBinder<T> eWidget, Object oldValue,
			Object newValue);

	public void notifyValueChanged(IBinder<T> eWidget, T oldValue, T newValue);

	public void notifyDisposed(IBinder<T> eWidget);

}
