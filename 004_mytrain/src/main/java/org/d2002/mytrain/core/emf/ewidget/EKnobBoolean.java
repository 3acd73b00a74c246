package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.widget.knobman.Knob;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Boolean Knob with EMF bindind 
 */
public class EKnobBoolean extends Knob implements IBindedControl<Boolean> {
	private BinderBindedControl<Boolean> binder;

	// Constructor
	// =====================================================================
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public EKnobBoolean(Composite parent, int style) {
		super(parent, style);
		// Any non-zero knob position counts as true. Errors are shown as a decoration on the knob.
		addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					getBinder().undecorate();
					getBinder().setEValue(getSelection()!=0,false);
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
	public EKnobBoolean(Composite parent, int style, EAttribute eAttribute) {
		this(parent, style);
		getBinder().setEStructuralFeatures(eAttribute);
		// Only this constructor configures the knob as a switch. The plain constructor leaves the
		// knob as Knob sets it up.
		configureAsSwitch(false, false);
	}
	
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
	public BinderBindedControl<Boolean> getBinder() {
		if (binder == null) {
			binder = new BinderBindedControl<Boolean>(this) {
				@Override
				protected void notifyValueChangedGUI(Boolean value) {
					// A null model value is displayed as off, position 0.
					if(value == null){
						value = false;
					}
					setSelection(value ? 1 : 0);
				}
			};
		}
		return binder;
	}
}
