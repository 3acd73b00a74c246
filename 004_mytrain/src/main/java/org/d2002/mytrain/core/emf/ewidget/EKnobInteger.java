package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.widget.knobman.Knob;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Integer Knob with EMF bindind 
 */
public class EKnobInteger extends Knob implements IBindedControl<Integer> {
	private BinderBindedControl<Integer> binder;

	// Constructor
	// =====================================================================
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public EKnobInteger(Composite parent, int style) {
		super(parent, style);
		addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					getBinder().undecorate();
					// The knob position is written to the model unchanged, as an Integer.
					getBinder().setEValue(getSelection(),false);
				} catch (Throwable ex) {
					getBinder().decorate(ex);
				}
			}
		});
	}

	/**
	 * Constructor pour creer un widget en binding avec un attribut EMF
	 * 
	 * @param parent
	 * @param style
	 * @param eAttribute
	 */
	public EKnobInteger(Composite parent, int style, EAttribute eAttribute) {
		this(parent, style);
		getBinder().setEStructuralFeatures(eAttribute);
	}
	
	/**
	 * SWT refuses subclasses of its widgets unless checkSubclass is overridden.
	 */
	@Override
	protected void checkSubclass() {
		//Superclass-override to allow subclassing for this class
	}



	// Helper
	// =====================================================================
	/**
	 * Retourne le binder permetant de gerer le binding avec l attribut EMF
	 * @return
	 */
	public BinderBindedControl<Integer> getBinder() {
		if (binder == null) {
			binder = new BinderBindedControl<Integer>(this) {
				@Override
				protected void notifyValueChangedGUI(Integer value) {
					// A null model value is displayed as 0, so null and zero look the same on the
					// knob.
					if(value == null){
						value = 0;
					}
					setSelection(value);
				}
			};
		}
		return binder;
	}
}
