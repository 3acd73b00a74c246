/*
 * Integer field shown and typed in base 16, with the placeholder from EText standing for null.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.widgets.Composite;

public class ETextHexa extends EText<Integer> implements IBindedControl<Integer> {

    public ETextHexa(Composite parent, int style, EAttribute eAttribute) {
        super(parent, style, eAttribute);
    }

    @Override
    protected String valueToString(Integer value) {
        return value == null ? getNullValue() : Integer.toHexString(value);
    }

    @Override
    protected Integer stringToValue(String value) {
        // Parses base 16 with an optional sign, so "1f" gives 31. A non-hex string throws
        // NumberFormatException, which EText's listener reports through decorate.
        return getNullValue().equals(value) ? null : Integer.valueOf(value, 16);
    }

}
