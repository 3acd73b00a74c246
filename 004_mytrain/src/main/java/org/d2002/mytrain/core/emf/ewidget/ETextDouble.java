package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.widgets.Composite;

/**
 * Decimal field; the placeholder stands for null. Text that does not parse throws
 * NumberFormatException, and EText reports it through decorate.
 */
public class ETextDouble extends EText<Double> implements IBindedControl<Double> {

    public ETextDouble(Composite parent, int style, EAttribute eAttribute) {
        super(parent, style, eAttribute);
    }

    @Override
    protected String valueToString(Double value) {
        return value == null ? getNullValue() : Double.toString(value);
    }

    @Override
    protected Double stringToValue(String value) {
        return getNullValue().equals(value) ? null : Double.valueOf(value);
    }

}
