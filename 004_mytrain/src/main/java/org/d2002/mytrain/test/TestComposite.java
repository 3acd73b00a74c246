/*
 * Lays out a four-column grid with one section per custom widget: a title, a standard control that
 * drives the widget, the widget itself and a feedback label. For the widgets the user can change,
 * the driver and the widget update each other through their listeners, and only the widget's
 * listener writes the feedback label. A server push session lives as long as the composite. The
 * last row holds the bound E* controls of EWidgetTestComposite.
 */
package org.d2002.mytrain.test;

import org.d2002.swt.widget.LogView;
import org.d2002.swt.widget.gauge.RGauge;
import org.d2002.swt.widget.gauge.VGauge;
import org.d2002.swt.widget.knobman.Knob;
import org.d2002.swt.widget.onoff.OnOffButton;
import org.d2002.swt.widget.steelseries.SpeedOMeter;
import org.d2002.swt.widget.steelseries4rap.EnumSteelBackgroundColor;
import org.d2002.swt.widget.steelseries4rap.EnumSteelLedColor;
import org.d2002.swt.widget.steelseries4rap.MultiLCDButtonManager;
import org.d2002.swt.widget.steelseries4rap.SteelButton;
import org.d2002.swt.widget.steelseries4rap.SteelLCDText;
import org.d2002.swt.widget.steelseries4rap.SteelLED;
import org.d2002.swt.widget.steelseries4rap.SteelPlate;
import org.d2002.swt.widget.steelseries4rap.SteelThrottle;
import org.eclipse.rap.rwt.service.ServerPushSession;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;

/**
 * The /test page: each custom widget with a control that drives it and, for the widgets that the
 * user changes in the browser, a label showing what their listeners receive.
 */
public class TestComposite extends Composite {

	public TestComposite(Composite parent, int style) {
		super(parent, style);
		// Every section must fill exactly four cells, counting spans, or every later section
		// shifts by a column; that is why some sections call feedback() without using the label,
		// and why the speedometer section adds two.
		setLayout(new GridLayout(4, false));
		// Some widgets change from other threads (the LCD buttons' delayed release, the journal):
		// the browser is told at once.
		ServerPushSession push = new ServerPushSession();
		push.start();
		// Stopping on dispose pairs the start above, so push ends with the page.
		addDisposeListener(e -> push.stop());

		title("Jauge ronde");
		Scale rGaugeScale = scale(100);
		RGauge rGauge = place(new RGauge(this, SWT.NONE), 150, 150, 1);
		rGauge.setLabel("Tension");
		rGauge.setUnit("V");
		feedback();
		// The scale runs from 0 to 100, and its value is copied to the gauge on each move.
		rGaugeScale.addListener(SWT.Selection, e -> rGauge.setSelection(rGaugeScale.getSelection()));

		title("Jauge verticale");
		Scale vGaugeScale = scale(100);
		VGauge vGauge = place(new VGauge(this, SWT.NONE), 60, 150, 1);
		feedback();
		vGaugeScale.addListener(SWT.Selection, e -> vGauge.setSelection(vGaugeScale.getSelection()));

		title("Bouton rotatif");
		Spinner knobSpinner = new Spinner(this, SWT.BORDER);
		knobSpinner.setMaximum(99);
		Knob knob = place(new Knob(this, SWT.NONE), 64, 64, 1);
		knob.setImage(Knob.KNOB_WHITE64);
		// Writes 0 on the knob to match the spinner's initial value.
		showKnobValue(knob, 0);
		Label knobFeedback = feedback();
		// Spinner to knob: the knob's selection and the number drawn on it follow the spinner.
		knobSpinner.addListener(SWT.Selection, e -> {
			knob.setSelection(knobSpinner.getSelection());
			showKnobValue(knob, knobSpinner.getSelection());
		});
		knob.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Knob to spinner: the spinner and the drawn number follow what the knob reports,
				// and the feedback label shows that value.
				knobSpinner.setSelection(knob.getSelection());
				showKnobValue(knob, knob.getSelection());
				knobFeedback.setText("Sélection reçue : " + knob.getSelection());
			}
		});

		title("Interrupteur");
		Button onOffCheck = check("Activé");
		OnOffButton onOff = place(new OnOffButton(this, SWT.NONE), 80, 24, 1);
		Label onOffFeedback = feedback();
		onOffCheck.addListener(SWT.Selection, e -> onOff.setSelection(onOffCheck.getSelection()));
		onOff.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				onOffCheck.setSelection(onOff.getSelection());
				onOffFeedback.setText("Sélection reçue : " + onOff.getSelection());
			}
		});

		title("Bouton acier (bascule)");
		Button steelCheck = check("Sélectionné");
		SteelButton steelButton = place(new SteelButton(this, SWT.NONE), 120, 40, 1);
		// In toggle mode the button keeps its state, which the check box sync below reads with
		// isSelected.
		steelButton.setToggle(true);
		steelButton.setText("Bascule");
		Label steelFeedback = feedback();
		steelCheck.addListener(SWT.Selection, e -> steelButton.setSelected(steelCheck.getSelection()));
		steelButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				steelCheck.setSelection(steelButton.isSelected());
				steelFeedback.setText("Sélection reçue : " + steelButton.isSelected());
			}
		});

		title("Boutons et LCD");
		Button rename = new Button(this, SWT.PUSH);
		rename.setText("Renommer");
		Composite buttons = place(new Composite(this, SWT.NONE), SWT.DEFAULT, SWT.DEFAULT, 1);
		buttons.setLayout(new GridLayout(2, false));
		Composite buttonColumn = new Composite(buttons, SWT.NONE);
		buttonColumn.setLayout(new GridLayout(1, false));
		Composite labelColumn = new Composite(buttons, SWT.NONE);
		labelColumn.setLayout(new GridLayout(1, false));
		MultiLCDButtonManager manager = new MultiLCDButtonManager(2, 120);
		// The manager's buttons go into the left column and their labels into the right column of
		// the two-column composite.
		manager.createControls(buttonColumn, labelColumn);
		manager.setButtonLabels("A", "B");
		Label managerFeedback = feedback();
		rename.addListener(SWT.Selection, e -> manager.setActionLabels("AVANCER", "RECULER"));
		manager.setButtonSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The cast expects events only from the manager's steel buttons.
				SteelButton button = (SteelButton) e.widget;
				managerFeedback.setText("Bouton " + button.getText() + " : " + button.isSelected());
			}
		});

		title("Manette");
		Spinner throttleSpinner = new Spinner(this, SWT.BORDER);
		// The sign carries the direction: a negative value is sent as its magnitude with direction
		// 1, so -5 becomes setThrottle(5, 1) and 5 becomes setThrottle(5, 0).
		throttleSpinner.setMinimum(-28);
		throttleSpinner.setMaximum(28);
		Composite throttleBox = place(new Composite(this, SWT.NONE), SWT.DEFAULT, SWT.DEFAULT, 1);
		throttleBox.setLayout(new GridLayout(3, false));
		SteelThrottle throttle = place(new SteelThrottle(throttleBox, SWT.NONE), 60, 160, 1);
		((GridData) throttle.getLayoutData()).verticalSpan = 2;
		SteelLCDText throttleLCD = place(new SteelLCDText(throttleBox, SWT.NONE), 290, 12, 2);
		SteelLCDText normalLCD = place(new SteelLCDText(throttleBox, SWT.NONE), 20, 12, 1);
		SteelLCDText reverseLCD = place(new SteelLCDText(throttleBox, SWT.NONE), 20, 12, 1);
		throttle.setThrottleLCD(throttleLCD, normalLCD, reverseLCD);
		Label throttleFeedback = feedback();
		throttleSpinner.addListener(SWT.Selection, e -> {
			int value = throttleSpinner.getSelection();
			throttle.setThrottle(Math.abs(value), value < 0 ? 1 : 0);
		});
		throttle.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int value = throttle.getThrottleValue();
				// The reverse mapping: direction 1 with value 5 sets the spinner to -5.
				throttleSpinner.setSelection(throttle.getThrottleDirection() == 1 ? -value : value);
				throttleFeedback.setText("Cran reçu : " + value + ", sens " + throttle.getThrottleDirection());
			}
		});

		title("Plaque et LED");
		Button ledCheck = check("Allumer");
		SteelPlate plate = place(new SteelPlate(this, SWT.NONE), 160, 60, 1);
		plate.setBackgroundColor(EnumSteelBackgroundColor.BRUSHED_STAINLESS);
		plate.setLayout(new GridLayout(2, false));
		SteelLED greenLED = place(new SteelLED(plate, SWT.NONE), 24, 24, 1);
		greenLED.setDiameter(15);
		greenLED.setLedColor(EnumSteelLedColor.GREEN_LED);
		SteelLED redLED = place(new SteelLED(plate, SWT.NONE), 24, 24, 1);
		redLED.setDiameter(15);
		// The red LED starts lit and the green one dark, matching the unchecked box; the listener
		// below keeps the two opposite.
		redLED.setSelection(true);
		feedback();
		ledCheck.addListener(SWT.Selection, e -> {
			greenLED.setSelection(ledCheck.getSelection());
			redLED.setSelection(!ledCheck.getSelection());
		});

		title("Journal");
		Button trace = new Button(this, SWT.PUSH);
		trace.setText("Tracer");
		// Written out in full because the imported LogView is a different class, used by the next
		// section.
		org.d2002.swt.widget.logview.LogView logView = place(new org.d2002.swt.widget.logview.LogView(this, SWT.BORDER), 300, 80, 1);
		Button clear = new Button(this, SWT.PUSH);
		clear.setText("Effacer le journal");
		// The time in milliseconds makes each traced line different.
		trace.addListener(SWT.Selection, e -> logView.trace("Trace " + System.currentTimeMillis()));
		clear.addListener(SWT.Selection, e -> logView.clear());

		title("Journal (navigateur)");
		Button addLog = new Button(this, SWT.PUSH);
		addLog.setText("Ajouter");
		LogView browserLog = place(new LogView(this, SWT.BORDER), 300, 80, 1);
		feedback();
		addLog.addListener(SWT.Selection, e -> browserLog.addLog("Message " + System.currentTimeMillis()));

		title("Compteur de vitesse");
		Scale speedScale = scale(200);
		// Two unused labels fill the row, so the speedometer starts a row of its own across all
		// four columns.
		feedback();
		feedback();
		SpeedOMeter speedometer = place(new SpeedOMeter(this, SWT.NONE), 1220, 390, 4);
		speedometer.setConfig(200, 120, 160);
		speedometer.setThreshold(100);
		speedometer.setConnected(true);
		speedometer.setMessage("Vitesse réglée par le curseur");
		speedScale.addListener(SWT.Selection, e -> {
			speedometer.setSpeed(speedScale.getSelection());
			// Acceleration and mileage are derived from the one scale value: 80 gives 8.0 and
			// 1000.0.
			speedometer.setAcceleration(speedScale.getSelection() / 10.0);
			speedometer.setMileage(speedScale.getSelection() * 12.5);
		});

		// The E* controls, bound to one model object.
		new EWidgetTestComposite(this, SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 4, 1));
	}

	private void title(String text) {
		new Label(this, SWT.NONE).setText(text);
	}

	/**
	 * A label 220 pixels wide in the fourth column; sections that need only the cell leave it
	 * empty.
	 */
	private Label feedback() {
		Label label = new Label(this, SWT.NONE);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, false, false);
		data.widthHint = 220;
		label.setLayoutData(data);
		return label;
	}

	private Scale scale(int maximum) {
		Scale scale = new Scale(this, SWT.HORIZONTAL);
		scale.setMaximum(maximum);
		return scale;
	}

	private Button check(String text) {
		Button button = new Button(this, SWT.CHECK);
		button.setText(text);
		return button;
	}

	/**
	 * Places a control in the grid with width and height hints and a column span; SWT.DEFAULT
	 * leaves a dimension to the control, and the span must keep the section at four cells.
	 */
	private static <T extends Control> T place(T control, int width, int height, int columns) {
		GridData data = new GridData(SWT.LEFT, SWT.CENTER, false, false, columns, 1);
		data.widthHint = width;
		data.heightHint = height;
		control.setLayoutData(data);
		return control;
	}

	// The knob's film strip is a placeholder: its value is written on it.
	private static void showKnobValue(Knob knob, int value) {
		// Called with the spinner's or the knob's value whenever either changes, so the drawn
		// number follows the selection.
		knob.clearContext();
		knob.addText(32, 32, String.valueOf(value), SWT.COLOR_BLACK, "Arial", 14, SWT.BOLD);
	}
}
