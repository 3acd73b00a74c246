/*
 * Edits a PointSPROG's name and address through bound text fields and lets the user test the point
 * with a toggle button. The form has two columns of label and field, styled by a FormToolkit that
 * this composite creates and disposes with itself. Pressing the toggle first resolves the
 * controller of the station that owns the point. It then checks, in order, that a controller was
 * found, that CommandStationManager reports the active station ready, and that the active station
 * is this controller's model. Only when all three checks pass does it send throwPoint with the
 * button's state; each failed check shows a warning and sends nothing.
 */
package org.d2002.mytrain.cube.sprog.gui.widget;

import org.d2002.mytrain.core.emf.ewidget.ETextInteger;
import org.d2002.mytrain.core.emf.ewidget.ETextString;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedComposite;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.sprog.controller.commandstation.CommandStationSPROG2Controller;
import org.d2002.mytrain.cube.sprog.model.sprog.PointSPROG;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogPackage;
import org.d2002.swt.widget.onoff.OnOffButton;
import org.d2002.util.misc.FontHelper;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class EPointEditorComposite extends EObjectBindedComposite<PointSPROG> {
	private FormToolkit toolkit;
	private Label lblNewLabel;
	private Label lblNameLabel;
	private Label lblAddressLabel;
	private ETextString txtName;
	private ETextInteger txtAddress;
	private Label lblTest;
	private OnOffButton btnTest;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public EPointEditorComposite(Composite parent, int style) {
		super(parent, style);
		createContents();
	}

	private void createContents() {
		// Display.getCurrent() returns null off the UI thread, so this composite must be built on
		// the SWT display thread.
		toolkit = new FormToolkit(Display.getCurrent());
		// The toolkit belongs to this composite, so it is disposed together with the composite.
		addDisposeListener(e -> toolkit.dispose());
		toolkit.adapt(this);		
		// Two columns: each label is followed by its field or button in the same row.
		setLayout(new GridLayout(2, false));
		
		lblNameLabel = new Label(this, SWT.NONE);
		toolkit.adapt(lblNameLabel, true, true);
		lblNameLabel.setText("Nom de l'aiguille :");//$NON-NLS-1$
		FontHelper.modifyFont(lblNameLabel, SWT.BOLD, null, null, null);
		
		// Bound to the point's name feature, so edits go to the model held by the inherited
		// binder.
		txtName = new ETextString(this, SWT.BORDER, SprogPackage.Literals.POINT_SPROG__NAME);
		GridData gd_txtName = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gd_txtName.widthHint = 255;
		txtName.setLayoutData(gd_txtName);
		toolkit.adapt(txtName, true, true);
		
		lblAddressLabel = new Label(this, SWT.NONE);
		lblAddressLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		toolkit.adapt(lblAddressLabel, true, true);
		lblAddressLabel.setText("Adresse:");
		FontHelper.modifyFont(lblAddressLabel, SWT.BOLD, null, null, null);
		
		// Bound to the point's address feature; the test button reads this address when it sends a
		// command.
		txtAddress = new ETextInteger(this, SWT.BORDER, SprogPackage.Literals.POINT_SPROG__ADDRESS);
		GridData gd_txtAddress = new GridData(SWT.LEFT, SWT.FILL, true, false, 1, 1);
		gd_txtAddress.widthHint = 80;
		txtAddress.setLayoutData(gd_txtAddress);
		toolkit.adapt(txtAddress, true, true);
		
		lblTest = new Label(this, SWT.NONE);
		lblTest.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		toolkit.adapt(lblTest, true, true);
		lblTest.setText("Essayer l'aiguille");
		FontHelper.modifyFont(lblTest, SWT.BOLD, null, null, null);
		
		// A toggle whose checked state is labelled Droite and whose unchecked state is labelled
		// Deviée.
		btnTest = new OnOffButton(this,SWT.TOGGLE);
		GridData gd_btnTest = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnTest.widthHint = 128;
		btnTest.setLayoutData(gd_btnTest);
		btnTest.setCheckedLabel("Droite");
		btnTest.setUncheckedLabel("Deviée");
		btnTest.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Without a point, or when this lookup returns null, the case is handled just below.
				CommandStationSPROG2Controller controller = getBinder().getEValue() == null ? null :
						FactoryManager.getInstance().getController( getBinder().getEValue().eContainer(), 
																														false);
				if (controller==null) {
					MessageDialog.openWarning(btnTest.getShell(), "Test Function", "Impossible d'accéder à la centrale");
					return;
				}
				// The readiness check runs before the active station is compared, so the
				// comparison below only happens once the manager reports a ready station.
				if (!CommandStationManager.getInstance().isActiveCommandReadyForMain()) {
					MessageDialog.openWarning(btnTest.getShell(), "Test Function", "Centrale non disponible");
					return;
				}
				// Stops a command from going to the point through a station that is not the active
				// one.
				if (!CommandStationManager.getInstance().getActiveCommandStation().equals(controller.getModel())) {
					MessageDialog.openWarning(btnTest.getShell(), "Test Function", "Centrale non active");
					return;
				}
				// Checked (Droite) sends true and unchecked (Deviée) sends false, matching knob
				// position 0 and 2 in the controller composite. Example: toggling to checked for a
				// point at address 12 calls throwPoint(12, true).
				if (btnTest.getSelection()) {
					controller.throwPoint(getBinder().getEValue().getAddress(), true);
				} else {
					controller.throwPoint(getBinder().getEValue().getAddress(), false);
				}
			}
			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
