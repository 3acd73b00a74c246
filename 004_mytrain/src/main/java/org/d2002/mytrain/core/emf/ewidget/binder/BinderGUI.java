package org.d2002.mytrain.core.emf.ewidget.binder;

import java.security.InvalidParameterException;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Binder of a control: notifications run on the control's UI thread (later, when the model changed
 * on another thread), the value is drawn by notifyValueChangedGUI and handed on as the model of the
 * bound controls inside it that take it. The binder ends with its control.
 */
public abstract class BinderGUI<T> extends BinderAbstract<T> {

	private Control control;
	private Display display;
	private final DisposeListener disposeListener = new DisposeListener() {
		@Override
		public void widgetDisposed(DisposeEvent event) {
			dispose();
		}
	};

	public BinderGUI() {
	}

	public BinderGUI(Control control) {
		setControl(control);
	}

	public Control getControl() {
		return control;
	}

	public void setControl(Control control) {
		if (this.control != null && !this.control.isDisposed()) {
			this.control.removeDisposeListener(disposeListener);
		}
		this.control = control;
		if (control != null) {
			display = control.getDisplay();
			control.addDisposeListener(disposeListener);
		}
	}

	/**
	 * Draws the value on the control; runs on its UI thread.
	 */
	protected abstract void notifyValueChangedGUI(T value);

	@Override
	protected void execute(Runnable notification) {
		if (control == null || control.isDisposed()) {
			notification.run();
		} else if (display.getThread() == Thread.currentThread()) {
			notification.run();
		} else if (!display.isDisposed()) {
			display.asyncExec(notification);
		}
	}

	@Override
	protected void notifyGUI(T value) {
		if (control == null || control.isDisposed()) {
			return;
		}
		notifyValueChangedGUI(value);
		// A binder that follows another one (BinderMonoFeature) only shares its control: it hands nothing on.
		if (!(this instanceof BinderLinked) || ((BinderLinked<?>) this).getParentBinder() == null) {
			handOn(control, value);
		}
	}

	/**
	 * Hands the current value on to the bound controls inside the control, e.g. after they were
	 * created.
	 */
	public void forceControlChildrenNotification() {
		if (control != null && !control.isDisposed()) {
			handOn(control, getEValue());
		}
	}

	private void handOn(Control control, Object value) {
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				if (child instanceof IBindedControl) {
					BinderAbstract<?> binder = ((IBindedControl<?>) child).getBinder();
					Object previous = binder.getModel();
					try {
						binder.setModelFromParent(value);
					} catch (InvalidParameterException e) {
						// Made for another kind of object (the page gives it its own), the child keeps its
						// model; within a child, the refusal goes up to it.
						if (isHandedOn()) {
							throw e;
						}
						binder.setModelFromParent(previous);
					}
				} else {
					handOn(child, value);
				}
			}
		}
	}
}
