package org.d2002.mytrain.core.emf.ewidget;

import java.util.Calendar;
import java.util.Date;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;

/**
 * DateTime control bound to a Date feature. User edits are written through the binder, and model
 * changes are copied back into the fields.
 */
public class EDateTime extends DateTime implements IBindedControl<Date> {

	private BinderBindedControl<Date> binder;

	//Constructor
	//=====================================================================
	/**
	 * Constructor pour creer un champ en binding avec un attribut EMF
	 * @param parent
	 * @param style
	 * @param eAttribute
	 */
	public EDateTime(Composite parent, int style, EAttribute eAttribute) {
		this(parent, style);
		getBinder().setEStructuralFeatures(eAttribute);
	}

	public EDateTime(Composite parent, int style) {
		super(parent, style);
		addSelectionListener(listener);
	}
	
	/**
	 * SWT refuses subclasses of its widgets unless checkSubclass is overridden.
	 */
	@Override
	protected void checkSubclass() {
		//Superclass-override to allow subclassing for this class
	}

	//Listeners
	//=====================================================================
	private SelectionListener listener = new SelectionAdapter(){
		@Override
		public void widgetSelected(SelectionEvent e) {
			try{
				getBinder().undecorate();
				// Starts from the current instant; its milliseconds are zeroed, so the same
				// selection always gives the same date.
				Calendar c = Calendar.getInstance();
				c.set(Calendar.MILLISECOND, 0);
				c.set(Calendar.SECOND, getSeconds());
				c.set(Calendar.MINUTE, getMinutes());
				c.set(Calendar.HOUR_OF_DAY, getHours());
				c.set(Calendar.DAY_OF_MONTH, getDay());
				// DateTime months and Calendar.MONTH are both zero-based, so no offset is needed.
				c.set(Calendar.MONTH, getMonth());
				c.set(Calendar.YEAR, getYear());
				getBinder().setEValue(c.getTime(),false);
			}catch(Throwable ex){
				getBinder().decorate(ex);
			}
		}
	};
	
	//Helper
	//=====================================================================
	@Override
	public BinderBindedControl<Date> getBinder(){
		// Created on first use so that every caller shares one binder.
		if(binder == null){
			binder = new BinderBindedControl<Date>(this){
				@Override
				protected void notifyValueChangedGUI(Date value) {
					// A null value leaves the fields showing their previous contents.
					if(value != null){
						Calendar c = Calendar.getInstance();
						c.setTime(value);
						setSeconds(c.get(Calendar.SECOND));
						setMinutes(c.get(Calendar.MINUTE));
						setHours(c.get(Calendar.HOUR_OF_DAY));
						// Set at once: a day the shown month lacks would be refused on its own.
						setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
					}
				}
			};
		}
		return binder;
	}
}
