package org.d2002.mytrain.core.emf.ewidget.binder;

import java.lang.ref.WeakReference;

import org.eclipse.swt.widgets.Control;

/**
 * Binder whose model follows another binder's value. The parent is held weakly, so this binder
 * does not keep it alive.
 */
public abstract class BinderLinked<T> extends BinderGUI<T> {
	private WeakReference<BinderAbstract<?>> parentWR = new WeakReference<BinderAbstract<?>>(
			null);
	private IBinderAdapter listener = null;

	public BinderLinked() {
	}

	public BinderLinked(Control control) {
		super(control);
	}

	public BinderLinked(BinderAbstract<?> parentBinder, Control control) {
		this(parentBinder);
		setControl(control);
	}

	public BinderLinked(BinderAbstract<?> parentBinder) {
		this.parentWR = new WeakReference<BinderAbstract<?>>(parentBinder);
		// follow the parent binder: its value becomes this binder's model
		this.listener = new IBinderAdapter() {
			@Override
			public void notifyDisposed(IBinder binder) {
				// Calls the superclass directly, so the override below does not run and does not
				// try to unregister from the parent that is being disposed.
				BinderLinked.super.dispose();
			}

			@Override
			public void notifyValueChanged(IBinder binder, Object oldValue,
					Object newValue) {
				BinderLinked.this.setModel(newValue);
			}
		};
		// parentBinder must not be null; registering on it would throw a NullPointerException.
		this.getParentBinder().addListener(listener);

	}

	@Override
	protected void dispose() {
		// Only the parent-taking constructors set a listener; binders built without a parent, or
		// whose parent is gone, have nothing to unregister.
		if (listener != null && getParentBinder() != null) {
			getParentBinder().removeListener(listener);
		}
		super.dispose();
	}

	@SuppressWarnings("unchecked")
	public IBinder<?> getParentBinder() {
		return this.parentWR.get();
	}

}
