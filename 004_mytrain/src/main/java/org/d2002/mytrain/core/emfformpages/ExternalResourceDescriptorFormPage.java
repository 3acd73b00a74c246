/*
 * Form page that shows an external resource descriptor in an embedded browser filling the body.
 * The heading shows the file name for file descriptors, and otherwise a default text. Only the
 * four-argument constructor stores a descriptor; the other constructors leave it null, and it is
 * still passed to the helper when the content is built.
 */
package org.d2002.mytrain.core.emfformpages;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.mytrain.core.manager.model.externalresourcecontainer.ExternalResourceHelper;
import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.FileResourceDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class ExternalResourceDescriptorFormPage extends FormPage {

	/**
	 * Package-private field, set only by the four-argument constructor.
	 */
	ExternalResourceDescriptor eObject;

	/**
	 * Stores the descriptor and then registers with the editor through initialize, instead of
	 * passing the editor to super.
	 */
	public ExternalResourceDescriptorFormPage(FormEditor editor, String id, String title, ExternalResourceDescriptor eObject) {
		super(id, title);
		this.eObject = eObject;
		initialize(editor);
	}

	/**
	 * Create the form page.
	 */
	public ExternalResourceDescriptorFormPage(String id, String title) {
		super(id, title);
	}

	/**
	 * Create the form page.
	 */
	public ExternalResourceDescriptorFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		final ScrolledForm form = managedForm.getForm();
		// Default heading, replaced only when the descriptor is a FileResourceDescriptor.
		form.setText("Empty FormPage");
		if (eObject instanceof FileResourceDescriptor) {
			form.setText(((FileResourceDescriptor) eObject).getFileName());
		}
		Composite body = form.getBody();
		// Styles the form heading with the toolkit.
		managedForm.getToolkit().decorateFormHeading(form.getForm());

		FormToolkitHelper.paintBordersFor(managedForm.getToolkit(), body);
		// A single column holds just the browser, which grabs space in both directions.
		managedForm.getForm().getBody().setLayout(new GridLayout(1, false));
		Browser browser = new Browser(managedForm.getForm().getBody(), SWT.NONE);
		browser.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		managedForm.getToolkit().adapt(browser);
		FormToolkitHelper.paintBordersFor(managedForm.getToolkit(), browser);

		// The helper receives the descriptor, the browser, fill alignments, and the missing-image
		// URL from ExternalResourceHelper.
		ExternalResourceHelper.displayInBrowser(eObject, browser, SWT.FILL, SWT.FILL, ExternalResourceHelper.getURLForMissingImage());
	}
}
