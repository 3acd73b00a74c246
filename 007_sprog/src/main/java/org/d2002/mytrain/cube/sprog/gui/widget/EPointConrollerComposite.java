/*
 * Displays one switch point as a steel plate with the point's name, a three-position knob and two
 * LEDs, bound to a PointSPROG through the inherited binder. Changes to the point's position
 * feature reach binderPosition, which calls updateGUI to set the LEDs and the knob from the model.
 * Turning the knob works the other way. If a point is bound and the controller of the station that
 * owns it reports POWER_ON, the chosen position is sent as a throwPoint command. Otherwise an
 * error box appears and updateGUI puts the knob back to the model's position. After a successful
 * command the knob stays where the user left it until the model's position changes.
 */
package org.d2002.mytrain.cube.sprog.gui.widget;

import org.d2002.mytrain.core.emf.ewidget.ELabel;
import org.d2002.mytrain.core.emf.ewidget.binder.BinderMonoFeature;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedComposite;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccPointPosition;
import org.d2002.mytrain.cube.sprog.Activator;
import org.d2002.mytrain.cube.sprog.controller.commandstation.CommandStationSPROG2Controller;
import org.d2002.mytrain.cube.sprog.model.sprog.PointSPROG;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogPackage;
import org.d2002.swt.widget.knobman.Knob;
import org.d2002.swt.widget.steelseries4rap.EnumSteelBackgroundColor;
import org.d2002.swt.widget.steelseries4rap.EnumSteelLedColor;
import org.d2002.swt.widget.steelseries4rap.SteelLED;
import org.d2002.swt.widget.steelseries4rap.SteelPlate;
import org.d2002.util.misc.FontHelper;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.wb.swt.SWTResourceManager;

public class EPointConrollerComposite extends EObjectBindedComposite<PointSPROG> {
	private SteelPlate							steelPlate;
	private Knob								knob;
	private SteelLED 							steelLEDstrait;
	private SteelLED 							steelLEDturned;
	private Label								lblStrait;
	private Label								lblTurned;
	/**
	 * Watches only the position feature of the bound point. The knob listener reads its value to
	 * decide whether a point is selected.
	 */
	private BinderMonoFeature<PointSPROG, DccPointPosition>	binderPosition;
	/**
	 * Bound to the point's name feature through the EMF label.
	 */
	private ELabel.ELabelString 				lblPointName;

	/**
	 * Create the composite.
	 * @wbp.parser.constructor
	 * @param parent
	 * @param style
	 */
	public EPointConrollerComposite(Composite parent, int style) {
		super(parent, style);
		// Contents must exist before the binder is added, because binder notifications call
		// updateGUI, which touches the knob and the LEDs.
		createContents();
		addBinders();
	}

	private void createContents() {
		setLayout(new GridLayout(1, false));
		
		steelPlate = new SteelPlate(this, SWT.NONE);
		steelPlate.setBackgroundColor(EnumSteelBackgroundColor.BRUSHED_STAINLESS);
		// Three columns: the name spans row one, and the straight label, knob and turned label
		// fill row two. The knob spans two rows, so the straight and turned LEDs sit in row three
		// under their labels.
		steelPlate.setLayout(new GridLayout(3, false));
				
		lblPointName = new ELabel.ELabelString(steelPlate, SWT.NONE, SprogPackage.Literals.POINT_SPROG__NAME);
		lblPointName.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
		lblPointName.setBackground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
		lblPointName.setAlignment(SWT.CENTER);
		lblPointName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		lblPointName.setText("Aiguille non selectionnée");
		FontHelper.modifyFont(lblPointName, SWT.BOLD, null, null, null);
		
		lblStrait = new Label(steelPlate, SWT.NONE);
		lblStrait.setAlignment(SWT.CENTER);
		GridData gd_lblStrait = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_lblStrait.widthHint = 64;
		lblStrait.setLayoutData(gd_lblStrait);
		lblStrait.setText("Droite");
				
		knob = new 	Knob(steelPlate, SWT.NONE);
		// The knob spans two rows so that it stands between both the labels and the LEDs.
		knob.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
		knob.setBounds(0, 0, 64, 64);
		knob.setImage(Knob.KNOB_BLACK64);
		// The three positions are 0 = straight, 1 = neutral, 2 = turned. Both the listener below
		// and updateGUI rely on this numbering.
		knob.setPositionCount(3);
		knob.setKnobPosition(new Point(0, 0));
		knob.setGestureMode(Knob.GestureMode.INTEGRATION);
		knob.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				try {
					// A null position value counts as no selected point; updateGUI then resets the
					// knob to neutral.
					if (binderPosition.getEValue() == null) {
						MessageDialog.openError(knob.getShell(), "Contrôle des aiguilles", "Veuillez selectionner une aiguille");
						updateGUI();
					} else {
						// The lookup uses the point's container, so the command goes through the
						// controller of the station that holds the point. A null controller or a
						// null status throws here and ends in the catch block below.
						CommandStationSPROG2Controller controller = 
								FactoryManager.getInstance().getController(
																													getBinder().getEValue().eContainer(), 
																													true);
						if (controller.getModel().getStatus().equals(CommandStationStatus.POWER_ON)) {
							// Example: turning to position 2 for a point at address 5 calls
							// throwPoint(5, false), and position 0 calls throwPoint(5, true). The
							// neutral position 1 sends nothing.
							switch (knob.getSelection()) {
								case 0: controller.throwPoint(getBinder().getEValue().getAddress(), true); break;
								case 2: controller.throwPoint(getBinder().getEValue().getAddress(), false); break;
								default :
									break;
							}
						} else {
							MessageDialog.openError(knob.getShell(), "Contrôle des aiguilles", "La centrale n'est pas active");
							updateGUI();
						}
					}
				} catch (final Exception ex) {
					// Failures from the lookup or the command end up in an error box and do not
					// propagate out of the SWT listener; the knob goes back to the point's position.
					Activator.logger.openErrorBox(ex);
					updateGUI();
				}
			}
			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});
		
		lblTurned = new Label(steelPlate, SWT.NONE);
		lblTurned.setAlignment(SWT.CENTER);
		GridData gd_lblTurned = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_lblTurned.widthHint = 64;
		lblTurned.setLayoutData(gd_lblTurned);
		lblTurned.setText("Déviée");
		
		// Only the straight LED is given a color (green); the turned LED keeps whatever color
		// SteelLED uses by default.
		steelLEDstrait = new SteelLED(steelPlate, SWT.NONE);
		steelLEDstrait.setDiameter(15);
		steelLEDstrait.setLedColor(EnumSteelLedColor.GREEN_LED);
		GridData gd_steelLEDstrait = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_steelLEDstrait.heightHint = 24;
		gd_steelLEDstrait.widthHint = 24;
		steelLEDstrait.setLayoutData(gd_steelLEDstrait);
		
		steelLEDturned = new SteelLED(steelPlate, SWT.NONE);
		steelLEDturned.setDiameter(15);
		GridData gd_steelLEDturned = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_steelLEDturned.widthHint = 24;
		gd_steelLEDturned.heightHint = 24;
		steelLEDturned.setLayoutData(gd_steelLEDturned);
	}
	
	/**
	 * The binder listen the modifications on objects
	 */
	private void addBinders() {
		// Attached to the composite's main binder, so it follows whichever point that binder
		// holds. The position feature is given both in the constructor and through
		// setEStructuralFeatures below.
		binderPosition = new BinderMonoFeature<PointSPROG, DccPointPosition>(	getBinder(), 
																		new EStructuralFeature[] { SprogPackage.Literals.POINT_SPROG__POSITION }) {
			protected void notifyValueChangedGUI(DccPointPosition value) {
				updateGUI();
			}
		};
		binderPosition.setEStructuralFeatures(new EStructuralFeature[] { SprogPackage.Literals.POINT_SPROG__POSITION });
	}

	
	/**
	 * Called from binder notifications, from the knob listener after a refused or failed command,
	 * and always on the widgets created in createContents.
	 */
	private void updateGUI() {
		try {
			final DccPointPosition value = binderPosition.getEValue();
			// STRAIT lights the straight LED and sets the knob to 0. TURNED lights the turned LED
			// and sets it to 2. UNKNOWN, no point (null) and any other value clear both LEDs and set
			// it to 1.
			switch (value == null ? DccPointPosition.UNKNOWN : value) {
			case STRAIT:
				steelLEDstrait.setSelection(true);
				steelLEDturned.setSelection(false);
				knob.setSelection(0);
				break;
	
			case TURNED:
				steelLEDstrait.setSelection(false);
				steelLEDturned.setSelection(true);
				knob.setSelection(2);
				break;
	
			// Both LEDs light while the point moves, and the knob is left at whatever position it
			// already shows.
			case MOVING:
				steelLEDstrait.setSelection(true);
				steelLEDturned.setSelection(true);
				break;
	
			case UNKNOWN:
			default:
				steelLEDstrait.setSelection(false);
				steelLEDturned.setSelection(false);
				knob.setSelection(1);
				break;
			}

		} catch (final Throwable e) {
			// Failures are only printed, so the widgets keep their previous state.
			e.printStackTrace();
		}
	}
}
