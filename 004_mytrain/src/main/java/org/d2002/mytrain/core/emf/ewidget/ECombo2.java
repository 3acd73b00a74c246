/*
 * Lays out a bound combo, an edit button and an add button in one row, all styled by one shared
 * FormToolkit. The combo's binder drives the edit button: each value change enables it when the
 * new value is non-null. Pressing it opens an editor on the combo's current EMF selection. The
 * toolkit is built from the current display, so the composite must be created on the UI thread,
 * and it is disposed together with the composite.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.emf.ewidget.binder.IBinder;
import org.d2002.mytrain.core.emf.ewidget.binder.IBinderAdapter;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedComposite;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.ResourceManager;

public class ECombo2 extends EObjectBindedComposite<EObject> {
	/**
	 * Display.getCurrent() is null off the UI thread. The toolkit is owned by this composite and
	 * released by the dispose listener below.
	 */
	private final FormToolkit toolkit = new FormToolkit(Display.getCurrent());
	private ECombo combo;
	private EStructuralFeature eFeature;
	private ILabelProvider labelProvider;
	private Button btnAdd;
	private Button btnEdit;

	/**
	 * Create the composite
	 */
	public ECombo2(Composite parent, int style, EStructuralFeature eFeature, ILabelProvider labelProvider) {
		super(parent, style);
		this.eFeature = eFeature;
		this.labelProvider = labelProvider;
		createContents();
	}

	/**
	 * Create contents of the composite
	 */
	private void createContents() {
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				toolkit.dispose();
			}
		});
		toolkit.adapt(this);
		FormToolkitHelper.paintBordersFor(toolkit, this);
		
		// Three columns, one per child in creation order: combo, edit button, add button. Zero
		// margins keep the row aligned with neighbouring fields.
		final GridLayout gridLayout = new GridLayout(3,false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		setLayout(gridLayout);
		
		combo = new ECombo(this,SWT.NONE,eFeature,labelProvider);
		// Only the combo grabs extra width, so both buttons keep their natural size on the right.
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		toolkit.adapt(combo);
		
		// The edit button's enabled state follows the bound value: null disables it, anything else
		// enables it.
		combo.getBinder().addListener(new IBinderAdapter<Object>() {
			@Override
			public void notifyValueChanged(
					IBinder<Object> binder, Object oldValue, Object newValue) {
				btnEdit.setEnabled(newValue != null);
			}
		});
		
		btnEdit = new Button(this, SWT.NONE);
		btnEdit.setToolTipText("Ouvrir l'editeur");
		btnEdit.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, false));
		toolkit.adapt(btnEdit, true, true);
		btnEdit.setImage(ResourceManager.getPluginImage("org.d2002.mytrain.core", "icons/Edit16.PNG"));
		// Stays disabled until the binder reports a non-null value.
		btnEdit.setEnabled(false);
		
		btnEdit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The selection is read again at click time, so the editor is never opened on null
				// even if the enabled state is stale.
				EObject selection = combo.getEMFSelection();
				if(selection != null){
					EMFObjectEditor.openEditor(selection);
				}
			}
		});
		
		btnAdd = new Button(this, SWT.NONE);
		btnAdd.setToolTipText("Ajouter un nouvel element");
		btnAdd.setEnabled(false);
		btnAdd.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, false));
		toolkit.adapt(btnAdd, true, true);
		btnAdd.setImage(PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ADD));

	}
}
