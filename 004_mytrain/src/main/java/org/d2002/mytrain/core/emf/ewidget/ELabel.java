/*
 * Displays a bound value of type T as read-only label text. The binder pushes each model value to
 * valueToString, which shows null as a placeholder and anything else through toString. Changing
 * the placeholder asks the binder to notify again so the text is refreshed. The nested subclasses
 * only fix T for Integer, String and Double attributes.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public abstract class ELabel<T> extends Label implements IBindedControl<T> {

	private BinderBindedControl<T> binder;
	private String nullValue = "<indefini>";
	
	//Constructor
	//=====================================================================
	public ELabel(Composite parent, int style) {
		super(parent, style);
	}
	
	/**
	 * SWT rejects subclasses of its widgets outside its own package unless this check is
	 * overridden.
	 */
	@Override
	protected void checkSubclass() {
		//Superclass-override to allow subclassing for this class
	}
	
	/**
	 * Constructor pour creer un champ en binding avec un attribut EMF
	 * @param parent
	 * @param style
	 * @param eAttribute
	 */
	public ELabel(Composite parent, int style, EAttribute eAttribute) {
		this(parent,style);
		getBinder().setEStructuralFeatures(eAttribute);
	}

	//Helper
	//=====================================================================
	@SuppressWarnings("unchecked")
	@Override
	public BinderBindedControl<T> getBinder(){
		if(binder == null){
			binder = new BinderBindedControl<T>(this){
				@Override
				protected void notifyValueChangedGUI(T value) {
					setText(valueToString(value));
				}
			};
		}
		return binder;
	}
	
	/**
	 * Override point for formatting. By default a Double 2.5 shows as "2.5" and null shows the
	 * placeholder.
	 */
	protected String valueToString(T value){
		return value == null? nullValue : value.toString();
	}
	
	public String getNullValue() {
		return nullValue;
	}

	public void setNullValue(String nullValue) {
		this.nullValue = nullValue;
		// Notifies again so the label picks up the new placeholder at once, without waiting for a
		// model change.
		getBinder().forceNotification();
	}

	public static class ELabelInteger extends ELabel<Integer>{
		public ELabelInteger(Composite parent, int style, EAttribute eAttribute) {
			super(parent,style,  eAttribute);
		}
	}
	
	public static class ELabelString extends ELabel<String>{
		public ELabelString(Composite parent, int style, EAttribute eAttribute) {
			super(parent,style,  eAttribute);
		}
	}
	
	public static class ELabelDouble extends ELabel<Double>{
		public ELabelDouble(Composite parent, int style, EAttribute eAttribute) {
			super(parent,style,  eAttribute);
		}
	}
	

}
