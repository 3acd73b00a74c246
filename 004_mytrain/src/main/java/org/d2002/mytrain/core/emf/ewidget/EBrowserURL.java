/*
 * A Browser that shows a URL attribute one way only. Model changes navigate it, and a null value
 * goes to a placeholder address. There is no location listener, so navigation in the browser never
 * changes the model.
 */
package org.d2002.mytrain.core.emf.ewidget;

import java.net.URL;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;

public class EBrowserURL extends Browser implements IBindedControl<URL> {
	
	private BinderBindedControl<URL>  binder ;

	public EBrowserURL(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}

	public EBrowserURL(Composite parent, int style, EAttribute eAttribute) {
		this(parent,style);
		// Binds the binder to the given attribute so its value drives the page.
		this.getBinder().setEStructuralFeatures(eAttribute);
	}


	@Override
	public BinderBindedControl<URL> getBinder() {
		if (binder==null){
			binder= new BinderBindedControl<URL>(this){

				@Override
				protected void notifyValueChangedGUI(URL value) {
					// The URL is turned into text with toString because setUrl takes a String.
					EBrowserURL.this.setUrl(value==null ? "http:///" : value.toString());
				}
				
			};
		}
		return binder;
	}

}
