/*
 * Generic Text field bound to a model value of type T, where subclasses supply the conversion
 * between text and value. Each Modify event converts the text with stringToValue and passes it to
 * setEValue. The binder's notifyValueChangedGUI renders values back with valueToString. A
 * configurable placeholder string stands for null in both directions, and the modifying flag keeps
 * one edit from being handled inside another.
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

public abstract class EText<T> extends Text implements IBindedControl<T> {

    private String nullValue = "<indefini>";
    private BinderBindedControl<T> binder;
    /**
     * Set while a Modify event is being handled. Any further Modify on this field during that time
     * is ignored, such as one from setText called while setEValue runs.
     */
    private boolean modifying = false;

    private Listener listener = new Listener() {
        @Override
        public void handleEvent(Event event) {
            if (!modifying) {
                modifying = true;
                try {
                    getBinder().undecorate();
                    getBinder().setEValue(stringToValue(getText()), false);
                } catch (Throwable e) {
                    getBinder().decorate(e);
                }
                modifying = false;
            }
        }
    };

    public EText(Composite parent, int style) {
        super(parent, style);
        addListener(SWT.Modify, listener);
    }

    @Override
    protected void checkSubclass() {
        // leave empty for this class
    }

    public EText(Composite parent, int style, EAttribute eAttribute) {
        this(parent, style);
        getBinder().setEStructuralFeatures(eAttribute);
    }

    @Override
    public BinderBindedControl<T> getBinder() {
        if (binder == null) {
            binder = new BinderBindedControl<T>(this) {
                @Override
                protected void notifyValueChangedGUI(T value) {
                    setText(valueToString(value));
                }
            };
        }
        return binder;
    }

    protected String valueToString(T value) {
        return value == null ? nullValue : value.toString();
    }

    @SuppressWarnings("unchecked")
    protected T stringToValue(String value) throws Exception {
        // Returns the text itself cast to T, which fits only when T is String, as in ETextString.
        // The other subclasses override it.
        return nullValue.equals(value) ? null : (T) value;
    }

    public String getNullValue() {
        return nullValue;
    }

    public void setNullValue(String nullValue) {
        this.nullValue = nullValue;
        getBinder().forceNotification();
    }

}
