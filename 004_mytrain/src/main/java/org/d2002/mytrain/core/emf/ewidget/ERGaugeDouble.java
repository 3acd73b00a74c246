/*
 * Shows a Double EMF attribute on a gauge. Values flow only from the binder to setSelection;
 * nothing here writes back to the model.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.widget.gauge.RGauge;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.widgets.Composite;

public class ERGaugeDouble extends RGauge implements IBindedControl<Double> {

	private BinderBindedControl<Double> binder;

	// Constructor
	// =====================================================================
	public ERGaugeDouble(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Constructor pour creer un champ en binding avec un attribut EMF
	 * 
	 * @param parent
	 * @param style
	 * @param eAttribute
	 */
	public ERGaugeDouble(Composite parent, int style, EAttribute eAttribute) {
		this(parent, style);
		getBinder().setEStructuralFeatures(eAttribute);
	}

	/**
	 * Left empty, so the inherited subclass check never rejects this class.
	 */
	@Override
	protected void checkSubclass() {
	}

	// Helper
	// =====================================================================
	@Override
	public BinderBindedControl<Double> getBinder() {
		if (binder == null) {
			binder = new BinderBindedControl<Double>(this) {
				@Override
				protected void notifyValueChangedGUI(Double value) {
					// With no value the gauge shows zero, so an unset attribute reads as 0.0
					// rather than leaving the previous position.
					if(value == null){
						value = 0D;
					}
					setSelection(value);
				}
			};
		}
		return binder;
	}
}
