/*
 * A composite holding one button that stays disabled and reads "<Unbinded>" until its binder
 * reports a value. It then asks the binder's controller, when that controller is an
 * ActionProvider, for the action named actionName, and swaps the placeholder for a button built by
 * JobAction around that action. The binder is created in the constructor rather than on first use.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControlReference;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.mytrain.core.manager.factory.IController;
import org.d2002.swt.action.ActionProvider;
import org.d2002.swt.job.JobAction;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

class EActionButton<M extends EObject> extends Composite implements IBindedControl<M> {
	private BinderBindedControlReference<M> binder;
	private Button button;
	private String actionName;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public EActionButton(Composite parent, int style) {
		super(parent, style);
		
		createContents();
		// Called so the binder exists from construction, not only when first asked for.
		getBinder();
	}
	
	public EActionButton(Composite parent, int style,String actionName) {
		super(parent, style);
		this.actionName=actionName;
		createContents();
		getBinder();
	}

	/**
	 * Create contents of the composite.
	 */
	private void createContents() {
		setLayout(new FillLayout(SWT.HORIZONTAL));
		
		button = new Button(this, SWT.NONE);
		button.setEnabled(false);
		button.setText("<Unbinded>");

	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	@Override
	public BinderBindedControlReference<M> getBinder() {
		// Created once and kept, so all callers share one binder per widget.
		if (binder==null){
			binder=new BinderBindedControlReference<M>(this){

				@Override
				protected void notifyValueChangedGUI(M value) {
					// The bound value itself is not used; a change of value only triggers the
					// action lookup.
					IController ctrl=getBinder().getController(IController.class);
					// With no controller of this kind, or no action of that name, the disabled
					// placeholder stays.
					if (ctrl instanceof ActionProvider ){
						ActionProvider provider=(ActionProvider)ctrl;
						IAction action=provider.getAction(actionName);
						if (action!=null){
							// The old button is disposed before its replacement is created, so the
							// composite holds one button after each swap.
							button.dispose();
							button=JobAction.createButton(EActionButton.this, action);
							// Laid out here so the new button gets a size, then the parent.
							layout();
							getParent().layout();
						}
					}
					
				}
				
			};
		}
		
		return binder;
	}

}
