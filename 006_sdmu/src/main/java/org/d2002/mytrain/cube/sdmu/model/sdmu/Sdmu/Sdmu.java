package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;

/**
 * A speed-measuring unit: its address (a URI), its state and the last measure. The demo values drive
 * the demo connector.
 */
public interface Sdmu extends IdentifiableItem {
	String getAddress();

	void setAddress(String value);

	void setConnected(boolean value);

	String getFirmware();

	void setFirmware(String value);

	void setMileage(double value);

	double getSpeed();

	void setSpeed(double value);

	void setAcceleration(double value);

	void setErrorCode(int value);

	int getSampleCount();

	void setSampleCount(int value);

	/**
	 * The diameter of the measuring wheel in millimetres.
	 */
	double getWheelDiameter();

	boolean isDemoConnectionLost();

	void setDemoConnectionLost(boolean value);

	double getDemoSpeed();

	void setDemoSpeed(double value);

	double getDemoAcceleration();

	void setDemoAcceleration(double value);
}
