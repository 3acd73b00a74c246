/*
 * Eclipse Forms page bound to an EMF object of type M. Building the page runs four steps in order:
 * the superclass creates the managed form, the form body becomes the binder's control, subclasses
 * register their binders, and a forced notification pushes the model to them. On each value
 * change, the controller's actions are synced into the form toolbar. Subclasses also get a helper
 * that makes a button for a named action.
 */
package org.d2002.mytrain.core.emf.ewidget.widget;

import org.d2002.crossplatform.CrossPlatformHelper;
import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControlReference;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.mytrain.core.manager.factory.IController;
import org.d2002.swt.action.ActionProvider;
import org.d2002.swt.job.JobAction;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;

public abstract class EObjectBindedFormPage<M extends EObject> extends FormPage implements IBindedControl<M> {

	private BinderBindedControlReference<M> binder;

	/**
	 * The binder is created without a control, because the form body only exists after
	 * createPartControl has built the managed form.
	 */
	public BinderBindedControlReference<M> getBinder() {
		if (binder == null)
			binder = new BinderBindedControlReference<M>() {
				@Override
				protected void notifyValueChangedGUI(M value) {
					// On each value change, an ActionProvider controller's actions go to the form
					// toolbar, once each. Only actions with an image are added; the others are skipped.
					if (getBinder().getController(IController.class) instanceof ActionProvider) {
						ActionProvider ap = (ActionProvider) getBinder().getController(IController.class);
						for (IAction action : ap.getActions()) {
							if (action.getImageDescriptor() != null && getManagedForm().getForm().getToolBarManager().find(action.getId()) == null)
								getManagedForm().getForm().getToolBarManager().add(action);
						}
					}
					// Runs on every value change, even when the controller is not an
					// ActionProvider, so the toolbar is redrawn each time.
					getManagedForm().getForm().updateToolBar();
				}
			};
		return binder;
	}

	public EObjectBindedFormPage(String id, String title) {
		super(id, title);
	}

	public EObjectBindedFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		// The control must be set before createBinders and before the forced notification, since
		// both need the form body that super.createPartControl has just built.
		getBinder().setControl(getManagedForm().getForm().getBody());
		createBinders();
		getBinder().forceNotification();
	}

	protected abstract void createBinders();

	/**
	 * Under RAP, builds a job button from the controller action named by the string. If anything
	 * is thrown, it returns a plain button showing the exception text. Elsewhere, for example for
	 * "save", it returns a plain button labelled "save" with no action attached.
	 */
	public Button createActionButton(Composite parent, String action) {
		if (CrossPlatformHelper.isRAP()) {
			try {
				return JobAction.createButton(parent, getBinder().getController(ActionProvider.class).getAction(action));
			} catch (Throwable e) {
				Button button = new Button(parent, SWT.NONE);
				button.setText(e.toString());
				return button;
			}
		} else {
			Button button = new Button(parent, SWT.NONE);
			button.setText(action);
			return button;
		}
	}
}
