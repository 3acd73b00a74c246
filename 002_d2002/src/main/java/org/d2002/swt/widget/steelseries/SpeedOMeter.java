/*
 * SpeedOMeter is a server-side proxy for a gauge drawn in the browser. The constructor registers
 * the script resources and then creates the client-side instance. Each setter checks the widget,
 * caches the value in a field and pushes it to the client under a property name with set. Getters
 * return only that cached value, because handleSet and handleNotify are empty and no client events
 * are listened for.
 */
package org.d2002.swt.widget.steelseries;

import org.d2002.swt.customwidget.CustomWidget;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Composite;

@SuppressWarnings("javadoc")
public class SpeedOMeter extends CustomWidget {

	/**
	 * These fields hold the last values sent, and they stay 0, false or null until their setter
	 * runs.
	 */
	private double speed, acceleration, mileage, mileage2, threshold;
	private String message;
	private boolean connected;
	private int errorCode;

	public SpeedOMeter(Composite parent, int style) {
		super(parent, style, SpeedOMeter.class);

		// The minimum size is 1220 by 390 pixels.
		setMinSize(1220, 390);

		registerResource("jquery.min.js", true);
		registerResource("highcharts.js", true);
		registerResource("tween.js", true);

		registerResource("steelseries.js", false);
		registerResource("speedometer.js", false);

		// All resources are registered before createCustomWidget runs.
		registerResource("speedometerhandler.js", false);
		// create the initial widget and configure everything as needed:
		createCustomWidget();

		// Both resize and move callbacks are empty, so size changes are not forwarded to the
		// client.
		addControlListener(new ControlListener() {

			@Override
			public void controlResized(final ControlEvent e) {
			}

			@Override
			public void controlMoved(final ControlEvent e) {
			}
		});
	}

	@Override
	public void handleSet(final JsonObject properties) {
	}

	@Override
	public void handleNotify(final String eventName, final JsonObject properties) {
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		checkWidget();
		this.speed = speed;
		set("speed", speed);
	}

	public double getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(double acceleration) {
		checkWidget();
		this.acceleration = acceleration;
		set("acceleration", acceleration);
	}

	public double getMileage() {
		return this.mileage;
	}

	public void setMileage(double mileage) {
		checkWidget();
		this.mileage = mileage;
		set("mileage", mileage);
	}

	public double getMileage2() {
		return this.mileage2;
	}

	public void setMileage2(double mileage2) {
		checkWidget();
		this.mileage2 = mileage2;
		set("mileage2", mileage2);
	}

	public double getThreshold() {
		return this.threshold;
	}

	public void setThreshold(double threshold) {
		checkWidget();
		this.threshold = threshold;
		set("threshold", threshold);
	}

	/**
	 * The three limits are not cached and have no getter; setConfig(200, 120, 160) sends one
	 * object {"maxSpeed":200,"yellowSpeed":120,"redSpeed":160} under "config".
	 */
	public void setConfig(double maxSpeed, double yellowSpeed, double redSpeed) {
		checkWidget();

		JsonObject config = new JsonObject();
		config.add("maxSpeed", maxSpeed);
		config.add("yellowSpeed", yellowSpeed);
		config.add("redSpeed", redSpeed);

		set("config", config);
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		checkWidget();
		this.connected = connected;
		set("connected", connected);
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(int code) {
		checkWidget();
		// The field is assigned first, so the value sent equals code.
		this.errorCode = code;
		set("errorCode", errorCode);
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		checkWidget();
		this.message = message;
		set("message", message);
	}
}
