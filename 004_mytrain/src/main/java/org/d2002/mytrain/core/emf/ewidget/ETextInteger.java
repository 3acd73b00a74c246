/*
 * Integer field in decimal, using EText's placeholder for null.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.widgets.Composite;

public class ETextInteger extends EText<Integer> implements IBindedControl<Integer> {

    public ETextInteger(Composite parent, int style, EAttribute eAttribute) {
        super(parent, style, eAttribute);
    }

    @Override
    protected String valueToString(Integer value) {
        return value == null ? getNullValue() : Integer.toString(value);
    }

    @Override
    protected Integer stringToValue(String value) {
        // Integer.valueOf accepts "12" as 12 but throws on "", " 12" or "1.5". EText's listener
        // passes that exception to decorate.
        return getNullValue().equals(value) ? null : Integer.valueOf(value);
    }

}
