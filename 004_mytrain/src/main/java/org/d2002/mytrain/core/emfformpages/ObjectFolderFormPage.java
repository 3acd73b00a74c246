/*
 * Editing form for an ObjectFolder, bound through the bound form page base. The content is a
 * two-column grid of rows, each pairing a bold label with a widget tied to one ObjectFolder
 * feature: name text, image renderer and description text. createFormContent is called from
 * FormPage.createPartControl, so these widgets exist before the base class sets the binder's
 * control and forces the first notification. createBinders adds nothing, because the widgets
 * already carry their features.
 */
package org.d2002.mytrain.core.emfformpages;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.mytrain.core.emf.ewidget.ETextString;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedFormPage;
import org.d2002.mytrain.core.manager.model.externalresourcecontainer.ERenderExternalResource;
import org.d2002.mytrain.core.manager.model.externalresourcecontainer.ExternalResourceHelper;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.wb.swt.SWTResourceManager;

public class ObjectFolderFormPage extends EObjectBindedFormPage<ObjectFolder> {

	public ObjectFolderFormPage(String id, String title) {
		super(id, title);
	}

	public ObjectFolderFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		// Builds the form's content from the managed form's toolkit and scrolled form.
		FormToolkit toolkit = managedForm.getToolkit();
		final ScrolledForm form = managedForm.getForm();
		form.setText("Dossier");
		Composite body = form.getBody();
		toolkit.decorateFormHeading(form.getForm());
		FormToolkitHelper.paintBordersFor(toolkit, body);
		// Each row takes one label cell and one widget cell.
		managedForm.getForm().getBody().setLayout(new GridLayout(2, false));

		Label lblNom = new Label(managedForm.getForm().getBody(), SWT.NONE);
		final GridData gd_lblNom = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// A 75-pixel hint keeps the label column narrow.
		gd_lblNom.widthHint = 75;
		lblNom.setLayoutData(gd_lblNom);
		// The bold font comes from SWTResourceManager's cache, so these labels share one font
		// instance.
		lblNom.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		managedForm.getToolkit().adapt(lblNom, true, true);
		lblNom.setText("Nom: ");

		// Text widget tied to the folder's name feature; it stretches horizontally.
		ETextString eTxtName = new ETextString(managedForm.getForm().getBody(), SWT.BORDER, MyTrainPackage.Literals.OBJECT_FOLDER__NAME);
		eTxtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		managedForm.getToolkit().adapt(eTxtName, true, true);

		Label lblImage = new Label(managedForm.getForm().getBody(), SWT.NONE);
		// The image label grabs extra vertical space, so this row takes leftover height.
		lblImage.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		lblImage.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		managedForm.getToolkit().adapt(lblImage, true, true);
		lblImage.setText("Image:");

		// Renderer for the folder's image feature at the helper's stamp size; it fills its cell
		// and grows vertically.
		ERenderExternalResource renderExternalResource = new ERenderExternalResource(managedForm.getForm().getBody(), SWT.NONE, MyTrainPackage.Literals.OBJECT_FOLDER__IMAGE,
				"MLGTraffic", ExternalResourceHelper.STAMP_SIZE);
		renderExternalResource.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1));
		managedForm.getToolkit().adapt(renderExternalResource);
		new Label(renderExternalResource, SWT.NONE);

		// This label has no layout data, so the grid applies its default alignment.
		Label lblDescription = new Label(managedForm.getForm().getBody(), SWT.NONE);
		lblDescription.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		managedForm.getToolkit().adapt(lblDescription, true, true);
		lblDescription.setText("Description:");

		// Description text with a vertical scroll bar and a fixed 80-pixel height hint; it fills
		// horizontally but does not grab extra height.
		ETextString eTxtDescription = new ETextString(managedForm.getForm().getBody(), SWT.BORDER | SWT.V_SCROLL, MyTrainPackage.Literals.OBJECT_FOLDER__DESCRIPTION);
		final GridData gd_eTxtDescription = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gd_eTxtDescription.heightHint = 80;
		eTxtDescription.setLayoutData(gd_eTxtDescription);
		managedForm.getToolkit().adapt(eTxtDescription, true, true);
	}

	/**
	 * Nothing to register, because every widget is bound to its feature when it is created.
	 */
	@Override
	protected void createBinders() {
	}
}
