/*
 * A Browser whose address is bound both ways to a String attribute. A model change navigates the
 * browser, and a finished navigation writes the new location back to the model. A null value shows
 * NO_URL, and that address is never written back, so a null value stays null.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.widgets.Composite;

public class EBrowserString extends Browser implements IBindedControl<String> {

	/** Shown for a null value; it is not a location of the model. */
	private static final String NO_URL = "http:///";
	
	private BinderBindedControl<String>  binder ;

	public EBrowserString(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}

	public EBrowserString(Composite parent, int style, EAttribute eAttribute) {
		this(parent,style);
		// The feature is bound before the location listener exists.
		this.getBinder().setEStructuralFeatures(eAttribute);
		this.addLocationListener(new LocationListener() {
			
			@Override
			public void changing(LocationEvent event) {
				System.out.println(event.location);

			}
			
			@Override
			public void changed(LocationEvent event) {
				try {
					// Skipping a location equal to the model value stops a loop: a navigation
					// started by notifyValueChangedGUI would otherwise write the same value back.
					if (!event.location.equals(getBinder().getEValue()) && !NO_URL.equals(event.location)){
						// Clears an earlier error mark before trying the new write.
						getBinder().undecorate();
						getBinder().setEValue(event.location, false);
					}
				} catch (Throwable ex) {
					// Any failure is shown on the control rather than leaving the listener.
					getBinder().decorate(ex);
				}

			}
		});
	}


	@Override
	public BinderBindedControl<String> getBinder() {
		if (binder==null){
			binder= new BinderBindedControl<String>(this){

				@Override
				protected void notifyValueChangedGUI(String value) {
					EBrowserString.this.setUrl(value==null ? NO_URL : value);
				}
				
			};
		}
		return binder;
	}

}
