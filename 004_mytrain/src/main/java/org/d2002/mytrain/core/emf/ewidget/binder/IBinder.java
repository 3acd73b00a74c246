package org.d2002.mytrain.core.emf.ewidget.binder;

/**
 * A binder pushes its model through a chain of bindings and exposes the resulting value.
 */
public interface IBinder<T> {
	/**
	 * Set chain of bindings<br>
	 * call setModel afterwhile
	 * 
	 * @param binding
	 */
	void setBinding(BindingAbstract binding);
	
	/*
	 * USED FOR INTERNAL DEBUGGING
	 */
	public boolean isDebug();
	public void setDebug(String label);

	/**
	 * update model
	 * 
	 * @param model
	 */
	public void setModel(Object model);

	/**
	 * get model
	 */
	public Object getModel();

	/**
	 * bound value
	 */
	public T getEValue();

	/**
	 * When true, listeners are notified even if the new value equals the old one.
	 */
	public boolean isNotifyEvenIfNoChange();

	public void setNotifyEvenIfNoChange(boolean notifyEvenIfNoChange);

	/**
	 * update value<br>
	 * internally it updates model or subvalue
	 * 
	 * @param value
	 */
	public void setEValue(T value, boolean notify);

	boolean isNotifying();

	boolean isSettingValue();

	boolean isChanging();

	boolean isDisposed();

	void forceNotification();

	void addListener(IBinderListener<T> listener);

	void removeListener(IBinderListener<T> listener);

	Class<T> getTClass();
}
