/*
 * Binds an SWT Scale directly to an Integer model value, with the scale position as the value and
 * no scaling. Selection events send getSelection to setEValue, and notifyValueChangedGUI writes
 * model values back as the selection, showing null as 0.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Scale;

public class EScaleInteger extends Scale implements IBindedControl<Integer> {

    private BinderBindedControl<Integer> binder;

    public EScaleInteger(Composite parent, int style) {
        super(parent, style);

        addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                try {
                    // Clearing the decoration first means a value that now goes through leaves no
                    // stale mark. Any Throwable from setEValue is caught and shown on the control.
                    getBinder().undecorate();
                    getBinder().setEValue(getSelection(), false);
                } catch (Throwable ex) {
                    getBinder().decorate(ex);
                }
            }
        });
    }

    public EScaleInteger(Composite parent, int style, EAttribute eAttribute) {
        this(parent, style);
        getBinder().setEStructuralFeatures(eAttribute);
    }

    /**
     * SWT rejects subclasses of its widgets from other packages unless checkSubclass is
     * overridden, so it is emptied here.
     */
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
                    setSelection(value);
                }
            };
        }
        return binder;
    }
}
