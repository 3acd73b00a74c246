/*
 * Shows a Double model value on a VGauge as given, with no scaling. The class adds no listener, so
 * values only flow from the binder to the gauge.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.widget.gauge.VGauge;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.widgets.Composite;

public class EVGaugeDouble extends VGauge implements IBindedControl<Double> {

    private BinderBindedControl<Double> binder;

    public EVGaugeDouble(Composite parent, int style) {
        super(parent, style);
    }

    public EVGaugeDouble(Composite parent, int style, EAttribute eAttribute) {
        this(parent, style);
        getBinder().setEStructuralFeatures(eAttribute);
    }

    /**
     * Emptied so that SWT allows this subclass of one of its widgets.
     */
    @Override
    protected void checkSubclass() {
        // leave empty for this class
    }

    @Override
    public BinderBindedControl<Double> getBinder() {
        if (binder == null) {
            binder = new BinderBindedControl<Double>(this) {
                @Override
                protected void notifyValueChangedGUI(Double value) {
                    // Null is shown as 0.0 because the value is unboxed to a double for
                    // setSelection and would throw on null.
                    if (value == null)
                        value = 0.0;
                    setSelection(value);
                }
            };
        }
        return binder;
    }

}
