package org.d2002.swt.widget.steelseries4rap;

import org.d2002.swt.customwidget.CustomWidget;
import org.d2002.swt.widget.common.d2002CW;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * A steelseries-styled button.
 */
public class SteelButton extends CustomWidget {

	/*
	 * S T A T E   V A R I A B L E S
	 */

	private boolean selection = false;

	private boolean toggle = false;

	private boolean fullScreen = false;

	private String text = "";

	private EnumSteelBackgroundColor backgroundColor = EnumSteelBackgroundColor.ANTHRACITE;

	/*
	 * E V E N T S
	 */
	private static final String EVT_SELECTION = "selection";

	@Override
	public void handleSet(final JsonObject properties) {
	}

	@Override
	public void handleNotify(final String event, final JsonObject properties) {
		if (event.equals(EVT_SELECTION)) {
			// The field is written directly, so the value is not sent back to the client and
			// listeners already see it.
			this.selection = properties.get("selection").asBoolean();

			final Event newEvent = new Event();
			newEvent.widget = this;
			newEvent.type = SWT.Selection;
			newEvent.display = this.getDisplay();
			//fire the event with the correct copy of the data!
			newEvent.data = properties;

			super.notifyListeners(SWT.Selection, newEvent);
		}
	}

	public SteelButton(final Composite parent, final int style) {
		super(parent, style, SteelButton.class);

		// Calls super so only the local colour is set; the override would also send it to the
		// client, which createCustomWidget has not yet created.
		super.setForeground(SWTResourceManager.getColor(5, 137, 200));
		// minimum size for this button
		setMinSize(32, 32);

		registerResource("jquery.min.js", true);
		registerResource("tween-min.js", true);
		registerLibrary(d2002CW.class, true);

		registerResource("steelseries4rap.js", false);
		registerResource("steelseries4rapHandler.js", false);

		createCustomWidget();
		listen(EVT_SELECTION, true);

		addControlListener(new ControlListener() {

			@Override
			public void controlResized(final ControlEvent e) {
				SteelButton.this.changeRemoteSize();
			}

			@Override
			public void controlMoved(final ControlEvent e) {
			}
		});

		// Goes through the override so the client gets the initial font once the widget exists.
		this.setFont(getFont());
	}

	/**
	 * @returns true is the button is selected
	 */
	public boolean isSelected() {
		return this.selection;
	}

	/**
	 * @param selected
	 */
	public void setSelected(final boolean selected) {
		checkWidget();
		// Sends the state but fires no listeners; MultiLCDButtonManager fires them itself after
		// calling this.
		this.selection = selected;
		set("selection", this.selection);
	}

	public boolean isToggle() {
		return this.toggle;
	}

	public void setToggle(final boolean toggle) {
		checkWidget();
		this.toggle = toggle;
		set("toggle", this.toggle);
	}

	/***
	 * foreground color is needed to change the basic color of the 
	 * button
	 * 
	 * @param foreground
	 */
	@Override
	public void setForeground(final Color foreground) {
		// The client gets the colour first; super keeps it so getForeground returns it.
		checkWidget();
		set("foreground", getCssColor(foreground));
		//set the real foreground value for getting the color afterwards!
		super.setForeground(foreground);
	}

	/**
	 * @return the predefined background color
	 */
	public EnumSteelBackgroundColor getBackgroundColor() {
		return this.backgroundColor;
	}

	/**
	 * the background color can be changed by one of the predefined colors.
	 * 
	 * @param background
	 */
	public void setBackgroundColor(final EnumSteelBackgroundColor background) {
		checkWidget();
		// A null value is stored first, then toString throws NullPointerException.
		this.backgroundColor = background;
		//send the new value to client:
		set("backgroundColor", this.backgroundColor.toString());
	}

	@Override
	public void setFont(final Font font) {
		checkWidget();
		//send the new value to client:
		set("font", font);
		//set the real font value locally!
		super.setFont(font);
	}

	/**
	 * return the text as seen on the button!
	 * 
	 * @return
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * sets the text of the button.
	 * 
	 * @param text
	 */
	public void setText(final String text) {
		checkWidget();
		this.text = text;
		//send the new value to client:
		set("text", this.text);
	}

	/**
	 * returns true if actual state of this button is focused on full-screen.
	 * 
	 * @return
	 */
	public boolean isFullScreen() {
		return this.fullScreen;
	}

	/**
	 * sets this button to full screen
	 * 
	 * @param fullScreen
	 */
	public void setFullScreen(final boolean fullScreen) {
		checkWidget();
		this.fullScreen = fullScreen;
		//send the new value to client:
		set("fullScreen", this.fullScreen);
	}

	/**
	 * add a selection-listener that will be used when clicking on this
	 * element.
	 * 
	 * @param listener
	 */
	public void addSelectionListener(final SelectionListener listener) {
		checkWidget();
		if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
		// One wrapper serves both event types, so widgetDefaultSelected receives DefaultSelection
		// events.
		final TypedListener typedListener = new TypedListener(listener);
		addListener(SWT.Selection, typedListener);
		addListener(SWT.DefaultSelection, typedListener);
	}

	/**
	 * remove the selection-listener given previously by using add once.
	 * 
	 * @param listener
	 */
	public void removeSelectionListener(final SelectionListener listener) {
		checkWidget();
		if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
		// Removes the listener from both event types that addSelectionListener registered it for.
		removeListener(SWT.Selection, listener);
		removeListener(SWT.DefaultSelection, listener);
	}

}
