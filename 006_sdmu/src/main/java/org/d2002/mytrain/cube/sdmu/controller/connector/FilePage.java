/*
 * Lets the user type a path and re-checks it on every edit. The page is marked complete only while
 * the path names an existing regular file, and that file's URI is then passed to the wizard.
 * createControl must run before showPage, since showPage reads the text field it creates.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector;

import java.io.File;

import org.d2002.mytrain.cube.sdmu.gui.wizard.SdmuDetectWizard;
import org.d2002.swt.widget.AbstractWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page of the file scheme: the path, on the server, of the recorded file to replay.
 */
public class FilePage extends AbstractWizardPage<SdmuDetectWizard> {

	public static final String ID = FilePage.class.getName();

	private Text txtPath;

	public FilePage() {
		super(ID);
		setTitle("Selection du système de mesure de vitesse");
		setDescription("Rejeu d'un enregistrement");
		// Starts incomplete, so the wizard cannot go on with an empty path.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		container.setLayout(new GridLayout(2, false));

		new Label(container, SWT.NONE).setText("Fichier :");
		txtPath = new Text(container, SWT.BORDER);
		txtPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtPath.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				// Every keystroke re-validates the whole path.
				showPage(true);
			}
		});
	}

	/**
	 * An existing file is the address; otherwise the page stays incomplete.
	 */
	@Override
	protected void showPage(boolean goNext) {
		File file = new File(txtPath.getText());
		// isFile is false for directories and missing paths, so typing a folder keeps the page
		// incomplete.
		setPageComplete(file.isFile());
		if (file.isFile()) {
			// toURI makes the path absolute and puts it in file URI form, which becomes the SDMU's
			// address.
			getWizard().setURI(file.toURI().toString());
		}
	}
}
