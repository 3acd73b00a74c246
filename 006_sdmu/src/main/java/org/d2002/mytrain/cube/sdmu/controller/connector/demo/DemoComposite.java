/*
 * SWT form panel bound to the Sdmu model for steering the demo connector. Two scale-plus-text
 * pairs edit the demo acceleration and speed features, and each scale also writes its value into
 * the paired text field on selection. Two buttons inject faults into the model, a connection-lost
 * flag and a negative speed, which DemoConnector reads on its next period. The layout is a
 * three-column grid, and empty labels pad cells so the buttons sit in the middle column under the
 * scales. The composite owns its FormToolkit and disposes it with itself.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector.demo;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.mytrain.core.emf.ewidget.EScaleDouble;
import org.d2002.mytrain.core.emf.ewidget.ETextDouble;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedComposite;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class DemoComposite extends EObjectBindedComposite<Sdmu> {

	/**
	 * Display.getCurrent is non-null only on the UI thread, so the composite must be built there.
	 */
	private final FormToolkit toolkit = new FormToolkit(Display.getCurrent());
	private Label lblAcceleration;
	private Label lblSpeed;
	private EScaleDouble scaleAcceleration;
	private EScaleDouble scaleSpeed;
	private Text txtAcceleration;
	private Text txtSpeed;
	private Button btnConnectionLost;
	private Button btnAbnormalStop;

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 */
	public DemoComposite(Composite parent, int style) {
		super(parent, style);
		createContents();
	}

	/**
	 * Create contents of the composite.
	 */
	private void createContents() {
		// The toolkit is created by this composite, so it is disposed when the composite is.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				toolkit.dispose();
			}
		});
		toolkit.adapt(this);
		FormToolkitHelper.paintBordersFor(toolkit, this);
		// Columns are label, scale and text field for each of the first two rows.
		this.setLayout(new GridLayout(3, false));

		this.lblAcceleration = new Label(this, SWT.NONE);
		toolkit.adapt(this.lblAcceleration, true, true);
		this.lblAcceleration.setText("Acceleration:");

		this.scaleAcceleration = new EScaleDouble(this, SWT.NONE,
				SdmuPackage.Literals.SDMU__DEMO_ACCELERATION);
		// With a ratio of 20 and a maximum of 100, the text below shows selection divided by
		// ratio, topping out at 5.
		this.scaleAcceleration.setRatio(20);
		this.scaleAcceleration.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		this.scaleAcceleration.setPageIncrement(10);
		this.scaleAcceleration.setMaximum(100);
		toolkit.adapt(this.scaleAcceleration, true, true);

		this.scaleAcceleration.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// For example a selection of 30 is shown as 1.500000.
				txtAcceleration.setText(String.format("%f", scaleAcceleration.getSelection()/scaleAcceleration.getRatio()));
			}
		});
		
		this.txtAcceleration = new ETextDouble(this, SWT.NONE,
				SdmuPackage.Literals.SDMU__DEMO_ACCELERATION);
		GridData gd_txtAcceleration = new GridData(SWT.CENTER, SWT.CENTER,
				false, false, 1, 1);
		gd_txtAcceleration.widthHint = 64;
		this.txtAcceleration.setLayoutData(gd_txtAcceleration);
		toolkit.adapt(this.txtAcceleration, true, true);

		this.lblSpeed = new Label(this, SWT.NONE);
		toolkit.adapt(this.lblSpeed, true, true);
		this.lblSpeed.setText("Vitesse:");

		this.scaleSpeed = new EScaleDouble(this, SWT.NONE,
				SdmuPackage.Literals.SDMU__DEMO_SPEED);
		this.scaleSpeed.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		this.scaleSpeed.setPageIncrement(50);
		this.scaleSpeed.setMaximum(300);
		toolkit.adapt(this.scaleSpeed, true, true);

		this.scaleSpeed.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// Zero-pads to three digits, so a selection of 45 shows as 045; this scale
						// has no ratio and goes up to 300.
						txtSpeed.setText(String.format("%03d", scaleSpeed.getSelection()));
					}
				});
		
		this.txtSpeed = new ETextDouble(this, SWT.NONE,
				SdmuPackage.Literals.SDMU__DEMO_SPEED);
		this.txtSpeed.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				false, false, 1, 1));
		toolkit.adapt(this.txtSpeed, true, true);
		// Fills the first column of the third row so the button lands in the middle column.
		new Label(this, SWT.NONE);

		this.btnConnectionLost =new Button(this, SWT.NONE);
		this.btnConnectionLost.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// DemoConnector checks this flag every period; once set it reports a
				// ConnectionLostException and its thread ends.
				getBinder().getEValue().setDemoConnectionLost(true);
				
			}
		});
		this.btnConnectionLost.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				false, false, 1, 1));
		toolkit.adapt(this.btnConnectionLost, true, true);
		this.btnConnectionLost.setText("Perte de connection");
		
		// These two fillers take the third column of the button row and the first column of the
		// next.
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		
		this.btnAbnormalStop =new Button(this, SWT.NONE);
		this.btnAbnormalStop.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				false, false, 1, 1));
		toolkit.adapt(this.btnAbnormalStop, true, true);
		this.btnAbnormalStop.setText("Abnormal Stop");
		this.btnAbnormalStop.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A negative speed makes DemoConnector drop its speed and the model's demo speed
				// straight to 0, skipping the acceleration ramp.
				getBinder().getEValue().setDemoSpeed(-1);
			}
		});
		// Completes the last grid row.
		new Label(this, SWT.NONE);		
	}

}
