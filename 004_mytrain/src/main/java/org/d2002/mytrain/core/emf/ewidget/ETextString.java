/*
 * Plain String field that keeps EText's default conversion: text equal to the placeholder means
 * null, and any other text is the value itself.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.widgets.Composite;

public class ETextString extends EText<String> implements IBindedControl<String> {

    public ETextString(Composite parent, int style, EAttribute eAttribute) {
        super(parent, style, eAttribute);
    }

}
