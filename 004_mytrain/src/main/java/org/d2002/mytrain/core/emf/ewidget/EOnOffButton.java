/*
 * Binds an on/off switch to a Boolean EMF attribute in both directions. Selection events write the
 * switch state to the model through the binder, and model changes come back through
 * notifyValueChangedGUI. A failed write marks the control through decorate instead of throwing.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.widget.onoff.OnOffButton;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class EOnOffButton extends OnOffButton implements IBindedControl<Boolean>{
	private BinderBindedControl<Boolean> binder;

	//Constructor
	//=====================================================================
	public EOnOffButton(Composite parent, int style) {
		super(parent, style);
		// The listener field is already set at this point, because field initializers run before
		// the rest of the constructor body.
		addListener(SWT.Selection, listener);
	}
	
	/**
	 * Constructor pour creer un champ en binding avec un attribut EMF
	 * @param parent
	 * @param style
	 * @param eAttribute
	 */
	public EOnOffButton(Composite parent, int style, EAttribute eAttribute) {
		this(parent, style);
		getBinder().setEStructuralFeatures(eAttribute);
	}
	
	@Override
	protected void checkSubclass() {
		//Superclass-override to allow subclassing for this class
	}
	
	//Listeners
	//=====================================================================
	private Listener listener = new Listener () {
		public void handleEvent (Event event) {
			try {
				// Clears any mark from an earlier failure first, so only a failure of this write
				// stays shown.
				getBinder().undecorate();
				getBinder().setEValue(getSelection(),false);
			}catch(Throwable ex){
				getBinder().decorate(ex);
			}
		}
	};
	
	//Helper
	//=====================================================================
	@Override
	public BinderBindedControl<Boolean> getBinder(){
		if(binder == null){
			binder = new BinderBindedControl<Boolean>(this){
				@Override
				protected void notifyValueChangedGUI(Boolean value) {
					// A missing value shows as off.
					if(value == null){
						value = false;
					}
					setSelection(value);
				}
			};
		}
		return binder;
	}
}
