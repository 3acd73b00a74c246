/*
 * A Button whose selected state is bound both ways to a Boolean attribute. Each selection event
 * writes getSelection into the model, and each model change sets the selection, with null shown as
 * unselected.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class EButtonBoolean extends Button implements IBindedControl<Boolean> {
	
	private BinderBindedControl<Boolean> binder;
	
	private Listener listener=new Listener() {
		
		@Override
		public void handleEvent(Event event) {
			try {
				// Any earlier error mark is cleared before the write is tried.
				getBinder().undecorate();
				getBinder().setEValue(getSelection(),false);
			} catch (Throwable ex) {
				// Catching Throwable keeps failures out of the SWT event loop and shows them on
				// the control.
				getBinder().decorate(ex);
			}
			
		}
	};

	public EButtonBoolean(Composite parent, int style) {
		super(parent,style);
		// The listener only calls getBinder when an event fires, so the binder is made lazily at
		// that point.
		this.addListener(SWT.Selection, listener);
	}

	@Override
	protected void checkSubclass() {
	}

	public EButtonBoolean(Composite parent, int style, EAttribute eAttribute) {
		this(parent,style);
		this.getBinder().setEStructuralFeatures(eAttribute);
	}


	@Override
	public BinderBindedControl<Boolean> getBinder() {
		if (binder==null){
			binder= new BinderBindedControl<Boolean>(this){

				@Override
				protected void notifyValueChangedGUI(Boolean value) {
					if (value==null){
						// Null is only shown as unselected; the model keeps null.
						value=false;
					}
					EButtonBoolean.this.setSelection(value);
				}
				
			};
		}
		return binder;
	}

}
