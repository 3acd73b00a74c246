/*
 * Server side of a RAP custom widget that shows a throttle. It mirrors a value and a direction
 * with the browser and draws three linked LCD displays. Values go out through setThrottle as one
 * "throttleValue" property. They come back through handleNotify on "selection", which stores them
 * and fires an SWT Selection event. setThrottleLCD must run before setThrottleMax, because both
 * redraw through the three LCD fields that setThrottleLCD assigns.
 */
package org.d2002.swt.widget.steelseries4rap;

import org.d2002.swt.customwidget.CustomWidget;
import org.d2002.swt.widget.common.d2002CW;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;

/**
 * A throttle switch.
 * <p>
 * This throttle switch can be defined using the method {@link SteelThrottle#setThrottle(int, int)}. <br>
 * <dl>
 * <dt><b>Events:</b></dt>
 * <dd>Selection</dd>
 * </dl>
 * </p>
 * 
 */
public class SteelThrottle extends CustomWidget {

	private int throttleValue = 0;

	private int throttleDirection = 0;

	private SteelLCDText throttleLCD;
	private SteelLCDText normalLCD;
	private SteelLCDText reverseLCD;

	/**
	 * Number of boxes drawn on the throttle LCD. It is built into the script text, so a change
	 * takes effect only when the script is regenerated.
	 */
	private int throttleMax = 28;

	public SteelThrottle(Composite parent, int style) {
		super(parent, style, SteelThrottle.class);

		setMinSize(64, 64);

		registerResource("jquery.min.js", true);
		registerResource("tween-min.js", true);
		registerLibrary(d2002CW.class, true);
		registerResource("steelseries4rap.js", false);
		registerResource("steelseries4rapHandler.js", false);

		createCustomWidget();

		// Subscribes to client "selection" notifications, which arrive in handleNotify.
		listen("selection", true);

		// Each resize pushes the new size to the client through changeRemoteSize.
		addControlListener(new ControlListener() {
			public void controlResized(ControlEvent e) {
				changeRemoteSize();
			}

			public void controlMoved(ControlEvent e) {
			}
		});
	}

	/**
	 * Properties set by the client are ignored. Local state changes only through handleNotify or
	 * the setters.
	 */
	public void handleSet(JsonObject properties) {
	}

	public void handleNotify(String eventName, JsonObject properties) {
		if(eventName.equals("selection")) {
			// The new value and direction are stored before any listener runs, so the getters
			// called inside a listener already return them.
			throttleValue = properties.get("value").asInt();
			throttleDirection = properties.get("direction").asInt();
			
			final Event newEvent = new Event();
			newEvent.widget = this;
			newEvent.type = SWT.Selection;
			newEvent.display = getDisplay();
			// The raw JSON is attached as event data so that listeners can read any further fields
			// the client sent.
			newEvent.data = properties;
			
			// Listeners are not called inside handleNotify. They run later on the UI thread
			// through asyncExec.
			getDisplay().asyncExec(
					new Runnable() {
						public void run() {
							SteelThrottle.super.notifyListeners(SWT.Selection, newEvent);
						}
					});
		}
	}

	/**
	 * Set the LCD display of the current position
	 * 
	 * @param display
	 * @param normal
	 * @param reverse
	 */
	public void setThrottleLCD(SteelLCDText display, SteelLCDText normal, SteelLCDText reverse) {
		checkWidget();

		JsonObject codedValue = new JsonObject();
		
		throttleLCD = display;
		normalLCD = normal;
		reverseLCD = reverse;
		// The remote IDs let the client script find the three LCD widgets, so all three arguments
		// must be non-null.
		codedValue.add("throttle", throttleLCD.getRemoteId());
		codedValue.add("normal", normalLCD.getRemoteId());
		codedValue.add("reverse", reverseLCD.getRemoteId());

		set("lcd", codedValue);

		updateThrottleLCDScript();
	}

	public void setThrottle(int throttleValue, int direction) {
		checkWidget();

		this.throttleValue = throttleValue;
		this.throttleDirection = direction;
		JsonObject codedValue = new JsonObject();

		// Value and direction travel together as one JSON object under a single property.
		codedValue.add("value", this.throttleValue);
		codedValue.add("direction", this.throttleDirection);

		set("throttleValue", codedValue);
	}

	/**
	 * @return the throttleValue
	 */
	public int getThrottleValue() {
		return throttleValue;
	}

	/**
	 * @return the throttleDirection
	 */
	public int getThrottleDirection() {
		return throttleDirection;
	}
	
	
	
	/**
	 * @return the throttleMax
	 */
	public int getThrottleMax() {
		return throttleMax;
	}

	/**
	 * @param throttleCount the throttleMax to set
	 */
	public void setThrottleMax(int throttleCount) {
		checkWidget();

		this.throttleMax = throttleCount;
		updateThrottleLCDScript();
	}

	private void updateThrottleLCDScript() {
		
		// Fills one 8-pixel square every 10 pixels for the first args[0] boxes. With value 3,
		// squares start at x=6, 16 and 26.
		String script = "for (i = 0; i < args[0]; i++) mainCtx.fillRect(6+i*10,1,8,8);";
		// Outlines the remaining boxes up to throttleMax. Math.max makes a negative value draw
		// every box outlined. The half-pixel offsets keep the 1-pixel strokes sharp on the canvas
		// grid.
		script += "for (i = Math.max(0,args[0]); i < " + throttleMax + "; i++) mainCtx.strokeRect(6.5+i*10,1.5,7,7);";
		// throttleValue is passed as args[0] at this moment, and setThrottle does not call this
		// method.
		throttleLCD.setScript(script, throttleValue);

		// Draws a triangle pointing left. A truthy args[0] fills it; false, as passed here,
		// outlines it.
		String scriptN = "mainCtx.beginPath();";
		scriptN += "mainCtx.moveTo(1.5, height/2);";
		scriptN += "mainCtx.lineTo(width-1.5, 1.5);";
		scriptN += "mainCtx.lineTo(width-1.5, height-1.5);";
		scriptN += "mainCtx.lineTo(1.5, height/2);";
		scriptN += "if (args[0]) {mainCtx.fill();} else {mainCtx.stroke();}";
		scriptN += "mainCtx.closePath();";
		normalLCD.setScript(scriptN, false);
		
		
		// Mirror image of the normal arrow, pointing right.
		String scriptR = "mainCtx.beginPath();";
		scriptR += "mainCtx.moveTo(width-1.5, height/2);";
		scriptR += "mainCtx.lineTo(1.5, 1.5);";
		scriptR += "mainCtx.lineTo(1.5, height-1.5);";
		scriptR += "mainCtx.lineTo(width-1.5, height/2);";
		scriptR += "if (args[0]) {mainCtx.fill();} else {mainCtx.stroke();}";
		scriptR += "mainCtx.closePath();";
		reverseLCD.setScript(scriptR, false);
	}

	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		// One wrapper serves both Selection and DefaultSelection, so widgetSelected and
		// widgetDefaultSelected both reach the listener.
		TypedListener typedListener = new TypedListener(listener);
		addListener(SWT.Selection, typedListener);
		addListener(SWT.DefaultSelection, typedListener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		// Removes the wrapper for this listener from both event types it was added to.
		removeListener(SWT.Selection, listener);
		removeListener(SWT.DefaultSelection, listener);
	}
}
