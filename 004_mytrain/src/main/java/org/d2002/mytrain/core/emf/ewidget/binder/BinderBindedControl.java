package org.d2002.mytrain.core.emf.ewidget.binder;

import org.d2002.swt.widget.ControlDecoration2;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * Binder of an E* control: besides the binding, it marks the control with the error of a refused
 * edit.
 */
public abstract class BinderBindedControl<T> extends BinderFeaturePath<T> {

	private ControlDecoration2 decoration;

	public BinderBindedControl() {
	}

	public BinderBindedControl(Control control) {
		super(control);
	}

	public void decorate(Throwable e) {
		if (decoration == null) {
			decoration = new ControlDecoration2(getControl(), SWT.TOP | SWT.LEFT);
		}
		decoration.setDescriptionText(e.getMessage() == null ? e.toString() : e.getMessage());
		decoration.show();
	}

	public void undecorate() {
		if (decoration != null) {
			decoration.hide();
		}
	}
}
