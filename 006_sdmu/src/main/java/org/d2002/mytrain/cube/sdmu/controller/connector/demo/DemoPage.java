/*
 * Wizard page for choosing demo mode. It only shows a large centred label, and showing it sets the
 * wizard URI to one with the demo scheme, which SDMUConnectorManager maps to DemoConnectorFactory.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector.demo;

import org.d2002.mytrain.cube.sdmu.gui.wizard.SdmuDetectWizard;
import org.d2002.swt.widget.AbstractWizardPage;
import org.d2002.util.misc.FontHelper;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class DemoPage extends AbstractWizardPage<SdmuDetectWizard> {

	/**
	 * The class name doubles as the page identifier.
	 */
	public static final String ID = DemoPage.class.getName();
	
	private Label lblDemoMode;

	public DemoPage() {
		super(ID);
		setTitle("Selection du système de mesure de vitesse");
		setDescription("Mode Demonstration");
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		container.setLayout(new GridLayout(1, false));
		
		lblDemoMode = new Label(container, SWT.NONE);
		lblDemoMode.setAlignment(SWT.CENTER);
		lblDemoMode.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true, 1, 1));
		lblDemoMode.setText("Mode démonstration activé");
		FontHelper.modifyFont(lblDemoMode, 1, 16, null, null);
	}

	@Override
	protected void showPage(boolean goNext) {
		// Runs each time the page is shown, so reaching this page always selects the demo
		// connector.
		this.getWizard().setURI("demo://localhost");
	}

	/**
	 * Nothing is undone here, so the demo URI stays set after leaving the page.
	 */
	@Override
	protected void hidePage(boolean goNext) {
	}

}
