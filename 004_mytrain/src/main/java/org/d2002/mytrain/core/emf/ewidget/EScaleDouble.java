/*
 * Binds an SWT Scale to a Double model value through a lazily created binder, using ratio to map
 * between the scale's integer positions and the double. A user move divides the selection by ratio
 * and passes the result to setEValue. Values coming back through notifyValueChangedGUI are
 * multiplied by ratio and rounded onto the scale.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Scale;

public class EScaleDouble extends Scale implements IBindedControl<Double> {

    private BinderBindedControl<Double> binder;
    /**
     * Positions per model unit: with ratio 100, position 250 means 2.5. Changing it does not move
     * the current selection.
     */
    private double ratio = 1;

    public EScaleDouble(Composite parent, int style) {
        super(parent, style);

        addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                try {
                    // The error mark is cleared before each new value. A failure from setEValue is
                    // shown through decorate instead of escaping the listener.
                    getBinder().undecorate();
                    getBinder().setEValue(getSelection() / ratio, false);
                } catch (Throwable ex) {
                    getBinder().decorate(ex);
                }
            }
        });
    }

    public EScaleDouble(Composite parent, int style, EAttribute eAttribute) {
        this(parent, style);
        getBinder().setEStructuralFeatures(eAttribute);
    }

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
                    if (value == null)
                        value = 0.0;
                    // Math.round picks the nearest position: 0.26 with ratio 10 becomes 2.6, then
                    // 3, and null is shown as position 0.
                    setSelection((int) Math.round(value * ratio));
                }
            };
        }
        return binder;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
