/*
 * Shows an Integer model value on a VGauge in one direction only. No listener is added, so the
 * gauge never writes back to the model.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.widget.gauge.VGauge;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.widgets.Composite;

public class EVGauge extends VGauge implements IBindedControl<Integer> {

    private BinderBindedControl<Integer> binder;

    public EVGauge(Composite parent, int style) {
        super(parent, style);
    }

    public EVGauge(Composite parent, int style, EAttribute eAttribute) {
        this(parent, style);
        getBinder().setEStructuralFeatures(eAttribute);
    }

    @Override
    protected void checkSubclass() {
        // leave empty for this class
    }

    @Override
    public BinderBindedControl<Integer> getBinder() {
        if (binder == null) {
            binder = new BinderBindedControl<Integer>(this) {
                @Override
                protected void notifyValueChangedGUI(Integer value) {
                    if (value == null)
                        value = 0;
                    // The integer is read in thousandths, so 2500 is shown as 2.5 and null as 0.0.
                    // The division is done in double, so 1 gives 0.001 rather than 0.
                    setSelection(value / 1000.0);
                }
            };
        }
        return binder;
    }

}
