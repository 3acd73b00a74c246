package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.widget.gauge.RGauge;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.widgets.Composite;

/**
 * Gauge bound to an Integer feature. It only displays; nothing here writes back to the model.
 */
public class ERGauge extends RGauge implements IBindedControl<Integer> {

	private BinderBindedControl<Integer> binder;

	// Constructor
	// =====================================================================
	public ERGauge(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Constructor pour creer un champ en binding avec un attribut EMF
	 * 
	 * @param parent
	 * @param style
	 * @param eAttribute
	 */
	public ERGauge(Composite parent, int style, EAttribute eAttribute) {
		this(parent, style);
		getBinder().setEStructuralFeatures(eAttribute);
	}
	
	@Override
	protected void checkSubclass() {
		//Superclass-override to allow subclassing for this class
	}

	// Helper
	// =====================================================================
	@Override
	public BinderBindedControl<Integer> getBinder() {
		if (binder == null) {
			binder = new BinderBindedControl<Integer>(this) {
				@Override
				protected void notifyValueChangedGUI(Integer value) {
					// A null model value is displayed as 0.
					if(value == null){
						value = 0;
					}
					// The value is scaled down by 1000 with floating division, so 2500 shows as
					// 2.5 and 999 as 0.999.
					setSelection(value / 1000.);
				}
			};
		}
		return binder;
	}
}
