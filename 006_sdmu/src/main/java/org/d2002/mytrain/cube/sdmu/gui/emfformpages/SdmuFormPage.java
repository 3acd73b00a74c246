/*
 * Builds the form of one SDMU: name, address and wheel-diameter fields, a speedometer, the two
 * reset buttons and a demo panel. createFormContent lays out the controls and starts a server push
 * session that lives as long as the form body. createBinders then ties each live attribute to the
 * speedometer or the demo panel through Feature, which skips null values. The address binding
 * decides, on each change, whether the demo panel shows and takes space.
 */
package org.d2002.mytrain.cube.sdmu.gui.emfformpages;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.mytrain.core.emf.ewidget.ELabel.ELabelString;
import org.d2002.mytrain.core.emf.ewidget.ETextDouble;
import org.d2002.mytrain.core.emf.ewidget.ETextString;
import org.d2002.mytrain.core.emf.ewidget.binder.BinderFeaturePath;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedFormPage;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.cube.sdmu.controller.SdmuController;
import org.d2002.mytrain.cube.sdmu.controller.connector.demo.DemoComposite;
import org.d2002.mytrain.cube.sdmu.controller.connector.demo.DemoConnector;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.d2002.swt.widget.steelseries.SpeedOMeter;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.rap.rwt.service.ServerPushSession;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * The SDMU page: its settings, its live measure on the speedometer, the reset actions and, when its
 * address is a demo one, the demo controls.
 */
public class SdmuFormPage extends EObjectBindedFormPage<Sdmu> {

	private SpeedOMeter speedOMeter;
	private DemoComposite demoComposite;

	public SdmuFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		ScrolledForm form = managedForm.getForm();
		form.setText("SDMU");
		Composite body = form.getBody();
		toolkit.decorateFormHeading(form.getForm());
		FormToolkitHelper.paintBordersFor(toolkit, body);
		// Two columns: labels on the left and fields on the right, while the speedometer, buttons
		// and demo panel span both.
		body.setLayout(new GridLayout(2, false));

		// The measures come from the connector's thread: the browser is told at once.
		final ServerPushSession pushSession = new ServerPushSession();
		pushSession.start();
		body.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent event) {
				// Stopped with the form body, so the push session ends when the page's controls
				// are disposed.
				pushSession.stop();
			}
		});

		label(toolkit, body, "Nom:");
		// The name attribute is looked up by id on the identifiable-item class and cast, since it
		// is declared there and not in the SDMU package.
		ETextString eTxtName = new ETextString(body, SWT.BORDER, (EAttribute) MyTrainPackage.Literals.IDENTIFIABLE_ITEM.getEStructuralFeature(MyTrainPackage.IDENTIFIABLE_ITEM__NAME));
		eTxtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.adapt(eTxtName, true, true);

		label(toolkit, body, "Adresse:");
		// A label rather than a text field, so the address is shown but not edited on this page.
		ELabelString eLblAddress = new ELabelString(body, SWT.NONE, SdmuPackage.Literals.SDMU__ADDRESS);
		eLblAddress.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.adapt(eLblAddress, true, true);

		label(toolkit, body, "Diamètre de roue (mm):");
		ETextDouble eTxtWheel = new ETextDouble(body, SWT.BORDER, SdmuPackage.Literals.SDMU__WHEEL_DIAMETER);
		eTxtWheel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
		toolkit.adapt(eTxtWheel, true, true);

		speedOMeter = new SpeedOMeter(body, SWT.NONE);
		GridData gd_speedOMeter = new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1);
		// Fixed preferred size, spanning both columns of the grid.
		gd_speedOMeter.widthHint = 1220;
		gd_speedOMeter.heightHint = 390;
		speedOMeter.setLayoutData(gd_speedOMeter);
		// Up to the demo's highest speed.
		speedOMeter.setConfig(300, 200, 250);

		Composite buttons = toolkit.createComposite(body);
		buttons.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		// Two equal columns, one per reset action.
		buttons.setLayout(new GridLayout(2, true));
		createActionButton(buttons, SdmuController.ACTION_RESETDISTANCE);
		createActionButton(buttons, SdmuController.ACTION_RESETERROR);

		demoComposite = new DemoComposite(body, SWT.NONE);
		// Hidden until the address is a demo one.
		GridData gd_demoComposite = new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1);
		// Setting exclude removes the panel from the grid, so it takes no space while hidden;
		// setVisible alone would leave an empty gap.
		gd_demoComposite.exclude = true;
		demoComposite.setLayoutData(gd_demoComposite);
		demoComposite.setVisible(false);
		toolkit.adapt(demoComposite);
	}

	private static void label(FormToolkit toolkit, Composite parent, String text) {
		Label label = toolkit.createLabel(parent, text);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
	}

	/**
	 * The speedometer follows the live features; the demo controls show with a demo address only.
	 */
	@Override
	protected void createBinders() {
		// The binding objects are not stored; each one is handed the page binder and its control
		// when built.
		new Feature<Double>(SdmuPackage.Literals.SDMU__SPEED, speedOMeter) {
			@Override
			protected void show(Double value) {
				speedOMeter.setSpeed(value);
			}
		};
		new Feature<Double>(SdmuPackage.Literals.SDMU__ACCELERATION, speedOMeter) {
			@Override
			protected void show(Double value) {
				speedOMeter.setAcceleration(value);
			}
		};
		new Feature<Double>(SdmuPackage.Literals.SDMU__MILEAGE, speedOMeter) {
			@Override
			protected void show(Double value) {
				speedOMeter.setMileage(value);
			}
		};
		new Feature<Boolean>(SdmuPackage.Literals.SDMU__CONNECTED, speedOMeter) {
			@Override
			protected void show(Boolean value) {
				speedOMeter.setConnected(value);
			}
		};
		new Feature<Integer>(SdmuPackage.Literals.SDMU__ERROR_CODE, speedOMeter) {
			@Override
			protected void show(Integer value) {
				speedOMeter.setErrorCode(value);
			}
		};
		new Feature<String>(SdmuPackage.Literals.SDMU__FIRMWARE, speedOMeter) {
			@Override
			protected void show(String value) {
				// The firmware text is shown as a message on the speedometer; a null value never
				// reaches here, as Feature skips it.
				speedOMeter.setMessage("Firmware " + value);
			}
		};
		new Feature<String>(SdmuPackage.Literals.SDMU__ADDRESS, demoComposite) {
			@Override
			protected void show(String value) {
				// The colon is required after the scheme: with a scheme s, "s:1" shows the panel
				// while "sx:1" does not.
				boolean demo = value.startsWith(DemoConnector.URL_SCHEME + ":");
				demoComposite.setVisible(demo);
				((GridData) demoComposite.getLayoutData()).exclude = !demo;
				// The parent is laid out again, because a change to exclude only takes effect on
				// the next layout.
				demoComposite.getParent().layout();
			}
		};
	}

	/**
	 * A feature of the SDMU, shown on the control when it is set, from whatever thread it was set.
	 */
	private abstract class Feature<T> extends BinderFeaturePath<T> {

		/**
		 * Ties the binding to one attribute of the page's SDMU and to the control it draws on.
		 */
		Feature(EAttribute attribute, Control control) {
			super(getBinder(), control);
			setEStructuralFeatures(attribute);
		}

		@Override
		protected void notifyValueChangedGUI(T value) {
			// An unset (null) value is skipped, so show never receives null and the control keeps
			// whatever it last displayed.
			if (value != null) {
				show(value);
			}
		}

		/**
		 * Receives only non-null values and updates its own control with them.
		 */
		protected abstract void show(T value);
	}
}
