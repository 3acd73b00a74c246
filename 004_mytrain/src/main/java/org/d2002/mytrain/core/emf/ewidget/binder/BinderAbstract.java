package org.d2002.mytrain.core.emf.ewidget.binder;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.emf.ecore.EObject;

/**
 * Runs its model through a chain of bindings and keeps the value that comes out of the last one.
 * The chain's adapters report every later change of the model, from whatever thread made it. An
 * edit given to setEValue is set on the owner of the chain's last feature.
 */
public abstract class BinderAbstract<T> implements IBinder<T> {

	private final List<IBinderListener<T>> listeners = new CopyOnWriteArrayList<IBinderListener<T>>();
	private BindingAbstract<?, ?> firstBinding;
	private Object model;
	private T value;
	private String debugLabel;
	private boolean notifyEvenIfNoChange;
	private boolean notifying;
	private boolean settingValue;
	private boolean notifyOwnEdit;
	private boolean changing;
	private boolean disposed;
	/** Set once the program gives the model itself: the enclosing control then no longer pushes its own. */
	private boolean modelSetExplicitly;
	/** Set while the enclosing control's binder hands its model on. */
	private boolean handedOn;

	@Override
	public void setBinding(BindingAbstract binding) {
		if (firstBinding != null) {
			firstBinding.dispose();
		}
		firstBinding = binding;
		binding.setBinder(this);
		setDebug(debugLabel);
	}

	@Override
	public boolean isDebug() {
		return debugLabel != null;
	}

	@Override
	public void setDebug(String label) {
		debugLabel = label;
		for (BindingAbstract<?, ?> binding = firstBinding; binding != null; binding = binding.getNext()) {
			binding.setDebug(label);
		}
	}

	@Override
	public void setModel(Object model) {
		modelSetExplicitly = true;
		changeModel(model);
	}

	/**
	 * The model that the binder of an enclosing control hands on, unless the program set one.
	 */
	void setModelFromParent(Object model) {
		if (!modelSetExplicitly) {
			handedOn = true;
			try {
				changeModel(model);
			} finally {
				handedOn = false;
			}
		}
	}

	boolean isHandedOn() {
		return handedOn;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void changeModel(final Object model) {
		final Object oldModel = this.model;
		this.model = model;
		changing = true;
		try {
			// The listeners hear of the new model before its value flows (ECombo fills its items first).
			execute(new Runnable() {
				@Override
				public void run() {
					for (IBinderListener<T> listener : listeners) {
						listener.notifyModelChanged(BinderAbstract.this, oldModel, model);
					}
				}
			});
			if (firstBinding == null) {
				internalSetEValue(model);
			} else {
				((BindingAbstract) firstBinding).setModel(model);
			}
		} finally {
			changing = false;
		}
	}

	@Override
	public Object getModel() {
		return model;
	}

	/**
	 * Called by the chain's last link with the value for the current model.
	 */
	@SuppressWarnings("unchecked")
	void internalSetEValue(Object value) {
		final T oldValue = this.value;
		if (Objects.equals(oldValue, value) && !notifyEvenIfNoChange) {
			return;
		}
		final T newValue = (T) value;
		this.value = newValue;
		// The control that made the edit keeps what the user typed, unless the edit asked otherwise.
		final boolean gui = !settingValue || notifyOwnEdit;
		execute(new Runnable() {
			@Override
			public void run() {
				notifyValue(oldValue, newValue, gui);
			}
		});
	}

	private void notifyValue(T oldValue, T newValue, boolean gui) {
		notifying = true;
		try {
			for (IBinderListener<T> listener : listeners) {
				listener.notifyValueChanged(this, oldValue, newValue);
			}
			if (gui) {
				notifyGUI(newValue);
			}
		} finally {
			notifying = false;
		}
	}

	/**
	 * Runs a notification; BinderGUI moves it to the thread of its control.
	 */
	protected void execute(Runnable notification) {
		notification.run();
	}

	/**
	 * Shows the value; BinderGUI draws it on its control.
	 */
	protected void notifyGUI(T value) {
	}

	@Override
	public T getEValue() {
		return value;
	}

	@Override
	public boolean isNotifyEvenIfNoChange() {
		return notifyEvenIfNoChange;
	}

	@Override
	public void setNotifyEvenIfNoChange(boolean notifyEvenIfNoChange) {
		this.notifyEvenIfNoChange = notifyEvenIfNoChange;
	}

	/**
	 * Sets the value on the owner of the last feature; without a feature, the value is the model. A
	 * call made while the binder itself is showing a value is only the echo of that display and is
	 * ignored.
	 */
	@Override
	public void setEValue(T value, boolean notify) {
		if (notifying || changing) {
			return;
		}
		BindingAbstract<?, ?> last = firstBinding == null ? null : firstBinding.getLast();
		if (!(last instanceof BindingFeature)) {
			setModel(value);
			return;
		}
		EObject owner = (EObject) last.getModel();
		if (owner == null) {
			throw new IllegalStateException("Aucun objet lié"); //$NON-NLS-1$
		}
		settingValue = true;
		notifyOwnEdit = notify;
		try {
			owner.eSet(((BindingFeature) last).getFeature(), value);
		} finally {
			settingValue = false;
		}
	}

	@Override
	public boolean isNotifying() {
		return notifying;
	}

	@Override
	public boolean isSettingValue() {
		return settingValue;
	}

	@Override
	public boolean isChanging() {
		return changing;
	}

	@Override
	public boolean isDisposed() {
		return disposed;
	}

	@Override
	public void forceNotification() {
		final T current = value;
		execute(new Runnable() {
			@Override
			public void run() {
				notifyValue(current, current, true);
			}
		});
	}

	@Override
	public void addListener(IBinderListener<T> listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(IBinderListener<T> listener) {
		listeners.remove(listener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<T> getTClass() {
		return firstBinding == null ? null : (Class<T>) firstBinding.getLast().getTClass();
	}

	/**
	 * Removes the chain's adapters from the model and tells the listeners.
	 */
	protected void dispose() {
		if (disposed) {
			return;
		}
		disposed = true;
		if (firstBinding != null) {
			firstBinding.dispose();
		}
		for (IBinderListener<T> listener : listeners) {
			listener.notifyDisposed(this);
		}
	}
}
