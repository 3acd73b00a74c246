package org.d2002.swt.widget.onoff;

import org.d2002.swt.customwidget.CustomWidget;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;

/*
 * A T T E N T I O N:
 * T H I S   C U S T O M   W I D G E T   I S   S T I L L   E X P E R I M E N T A L ! ! !
 */
@SuppressWarnings("restriction")
public class OnOffButton extends CustomWidget {
	
	private static final String EVT_SELECTION = "selection";
	private static final String EVT_SELECTION_VALUE = "value";
	
	private int handleSize = 0;
	/**
	 * These Colors are created on the default display when the fields are initialised, before the
	 * constructor body runs.
	 */
	private Color checkedColor = new Color(Display.getDefault(), 82, 156, 239);
	private Color uncheckedColor = new Color(Display.getDefault(), 255, 255, 255);
	private Color checkedLabelColor = new Color(Display.getDefault(), 255, 255, 255);
	private Color uncheckedLabelColor = new Color(Display.getDefault(), 107, 107, 107);
	private String checkedLabel = "ON";
	private String uncheckedLabel = "OFF";
	private int switchWidth = 64;
	private int switchHeight = 64;
	private boolean enabled = true;
	private boolean selected = false;

	public OnOffButton(Composite parent, int style) {
		super(parent, style, OnOffButton.class);
		setMinSize(80, 24);
		
		registerResource("jquery.min.js", true);
		registerResource("onoffstyle.js", false);
		registerResource("onoffhandler.js", false);
		registerResource("onoff.css", false);
		
		createCustomWidget();
		// Selection events from the client arrive in handleNotify.
		listen(EVT_SELECTION, true);
		
		addControlListener(new ControlListener() {
			
			@Override
			public void controlResized(ControlEvent e) {
				// Every resize pushes the current pixel size to the client as two separate set
				// calls, width first.
				setSwitchWidth(getSize().x);
				setSwitchHeight(getSize().y);
			}
			
			@Override
			public void controlMoved(ControlEvent e) {}
		});
	}
	
	@Override
	public void handleSet(JsonObject properties) {}
	
	@Override
	public void handleNotify(String event, JsonObject properties) {
		if (event.equals(EVT_SELECTION)) {
			// A JSON true prints as "true" and gives true; any other value, including a JSON
			// string, ends as false.
			this.selected = Boolean.valueOf(properties.get(EVT_SELECTION_VALUE).toString());
			// The field is written directly, not through setSelection, so the value is not sent
			// back to the client and listeners already see the new state.
			notifySelectionEvent();
		}
	}
	
	/**
	 * Set size of handle in pixels or 0 for automatic.
	 * Default: 0
	 * @param size
	 */
	public void setHandleSize(int size) {
		// 0 means automatic; no range check is made.
		checkWidget();
		this.handleSize = size;
		set("handleSize", size);
	}
	
	/**
	 * @return size of handle
	 */
	public int getHandleSize() {
		return handleSize;
	}
	
	/**
	 * @return background-color and border-color for checked state
	 */
	public Color getCheckedColor() {
		return checkedColor;
	}

	/**
	 * Set background-color and border-color for checked state.
	 * @param checkedColor
	 */
	public void setCheckedColor(Color checkedColor) {
		checkWidget();
		// The client gets the CSS text from getCssColor, while the field keeps the Color object
		// the getter returns.
		this.checkedColor = checkedColor;
		set("checkedColor", getCssColor(checkedColor));
	}

	/**
	 * @return background-color and border-color for unchecked state
	 */
	public Color getUncheckedColor() {
		return uncheckedColor;
	}

	/**
	 * Set background-color and border-color for unchecked state.
	 * @param uncheckedColor
	 */
	public void setUncheckedColor(Color uncheckedColor) {
		checkWidget();
		this.uncheckedColor = uncheckedColor;
		set("uncheckedColor", getCssColor(uncheckedColor));
	}

	/**
	 * @return label color for the checked state
	 */
	public Color getCheckedLabelColor() {
		return checkedLabelColor;
	}

	/**
	 * Set label color for the checked state.
	 * @param checkedLabelColor
	 */
	public void setCheckedLabelColor(Color checkedLabelColor) {
		checkWidget();
		this.checkedLabelColor = checkedLabelColor;
		set("checkedLabelColor", getCssColor(checkedLabelColor));
	}

	/**
	 * @return label color for the unchecked state.
	 */
	public Color getUncheckedLabelColor() {
		return uncheckedLabelColor;
	}

	/**
	 * Set label color for the unchecked state.
	 * @param uncheckedLabelColor
	 */
	public void setUncheckedLabelColor(Color uncheckedLabelColor) {
		checkWidget();
		this.uncheckedLabelColor = uncheckedLabelColor;
		set("uncheckedLabelColor", getCssColor(uncheckedLabelColor));
	}

	/**
	 * @return label for checked state
	 */
	public String getCheckedLabel() {
		return checkedLabel;
	}

	/**
	 * Set the label for the checked state.
	 * Default: "ON"
	 * @param checkedLabel
	 */
	public void setCheckedLabel(String checkedLabel) {
		checkWidget();
		this.checkedLabel = checkedLabel;
		set("checkedLabel", checkedLabel);
	}

	/**
	 * @return label for unchecked state
	 */
	public String getUncheckedLabel() {
		return uncheckedLabel;
	}

	/**
	 * Set the label for the unchecked state.
	 * Default: "OFF"
	 * @param uncheckedLabel
	 */
	public void setUncheckedLabel(String uncheckedLabel) {
		checkWidget();
		this.uncheckedLabel = uncheckedLabel;
		set("uncheckedLabel", uncheckedLabel);
	}

	/**
	 * @return width of Button
	 */
	private int getSwitchWidth() {
		return switchWidth;
	}

	/**
	 * Width of the Button determines the ratio of the button.<br>
	 * This Method is usually not blocking and the width might already have changed when it executes
	 * @param switchWidth
	 */
	private void setSwitchWidth(int switchWidth) {
		// Private; only the resize listener calls it.
		checkWidget();
		this.switchWidth = switchWidth;
		set("switchWidth", switchWidth);
	}

	/**
	 * @return height of the Button
	 */
	private int getSwitchHeight() {
		return switchHeight;
	}

	/**
	 * Height of the Button determines the ratio of the button.<br>
	 * This Method is usually not blocking and the Height might already have changed when it executes
	 * @param switchHeight
	 */
	private void setSwitchHeight(int switchHeight) {
		checkWidget();
		this.switchHeight = switchHeight;
		set("switchHeight", switchHeight);
	}
	
	/**
	 * @return true if button is enabled
	 */
	public boolean isEnabled() {
		// Reports only the field kept here; setEnabled does not pass the value to the superclass.
		return enabled;
	};

	/**
	 * @param enabled contols if button is clickable or not
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// An unchanged value returns before checkWidget, so nothing is sent and no widget check
		// happens.
		if (this.enabled == enabled) return;
		checkWidget();
		this.enabled = enabled;
		set("enabled", enabled);
	}

	/**
	 * @return true if button is "on" or selected.
	 */
	public boolean getSelection() {
		checkWidget();
		return this.selected;
	}
	
	/**
	 * @param selected
	 */
	public void setSelection(boolean selected) {
		// Same early return as setEnabled; setting the selection here never notifies listeners.
		if (this.selected == selected) return;
		checkWidget();
		this.selected = selected;
		set("selection", selected);
	}
	
	/**
	 * sets a SelectionListener to call when the button was switched
	 * @param listener
	 */
	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
 		// One wrapper serves both event types, so widgetDefaultSelected receives DefaultSelection
 		// events.
 		TypedListener typedListener = new TypedListener(listener);
 		addListener(SWT.Selection, typedListener);
 		addListener(SWT.DefaultSelection, typedListener);
	}
	
	/**
	 * removes a previously set SelectionListener
	 * @param listener
	 */
	public void removeSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		removeListener(SWT.Selection, listener);
		removeListener(SWT.DefaultSelection, listener);
	}
	
	private void notifySelectionEvent() {
		// Only SWT.Selection is fired, never DefaultSelection.
		Event newEvent = new Event();
		newEvent.widget = this;
		newEvent.type = SWT.Selection;
		newEvent.display = getDisplay();
		super.notifyListeners(SWT.Selection, newEvent);
	}
}
