/*
 * Text field bound to a Double without EText's placeholder handling. Every Modify event parses the
 * whole text with Double.valueOf and sends it to setEValue. Model values are written back with
 * Double.toString, with null showing as 0.0. Parse or setEValue failures are caught and shown
 * through decorate.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class ETextPrice extends Text implements IBindedControl<Double>  {

    private BinderBindedControl<Double> binder;
    private Listener listener = new Listener() {
        @Override
        public void handleEvent(Event event) {
            try {
                getBinder().undecorate();
                // Text such as "" or "-" throws NumberFormatException, so the field is marked
                // while a number is only partly typed. "2.5" gives 2.5.
                getBinder().setEValue(Double.valueOf(getText()), false);
            } catch (Throwable e) {
                getBinder().decorate(e);
            }
        }
    };

    public ETextPrice(Composite parent, int style) {
        super(parent, style);
        addListener(SWT.Modify, listener);
    }

    @Override
    protected void checkSubclass() {
        // leave empty for this class
    }

    public ETextPrice(Composite parent, int style, EAttribute eAttribute) {
        this(parent, style);
        getBinder().setEStructuralFeatures(eAttribute);
    }

    @Override
    public BinderBindedControl<Double> getBinder() {
        if (binder == null) {
            binder = new BinderBindedControl<Double>(this) {
                @Override
                protected void notifyValueChangedGUI(Double value) {
                    if (value == null)
                        value = 0.0;
                    setText(value.toString());
                }
            };
        }
        return binder;
    }

}
