/*
 * Gives the SDMU's address, firmware, live readings and demo settings typed access, each accessor
 * reading or writing the feature whose SdmuPackage id it passes. The values live in EMF's feature
 * storage, not in fields of this class, so the ids must keep matching the feature order set by
 * SdmuPackageImpl.
 */
package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.impl;

import org.d2002.mytrain.core.model.MyTrain.impl.IdentifiableItemImpl;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.eclipse.emf.ecore.EClass;

public class SdmuImpl extends IdentifiableItemImpl implements Sdmu {

	@Override
	protected EClass eStaticClass() {
		return SdmuPackage.Literals.SDMU;
	}

	public String getAddress() {
		// Null until an address is stored, for instance by SdmuDetectWizard.performFinish with the
		// URI its pages chose.
		return (String) eGet(SdmuPackage.SDMU__ADDRESS, true, true);
	}

	public void setAddress(String value) {
		eSet(SdmuPackage.SDMU__ADDRESS, value);
	}

	public void setConnected(boolean value) {
		eSet(SdmuPackage.SDMU__CONNECTED, value);
	}

	public String getFirmware() {
		return (String) eGet(SdmuPackage.SDMU__FIRMWARE, true, true);
	}

	public void setFirmware(String value) {
		eSet(SdmuPackage.SDMU__FIRMWARE, value);
	}

	public void setMileage(double value) {
		eSet(SdmuPackage.SDMU__MILEAGE, value);
	}

	public double getSpeed() {
		// The cast unboxes the stored Double; the controller sets it per frame, and the tests
		// expect 0 after a first frame or an invalid one.
		return (Double) eGet(SdmuPackage.SDMU__SPEED, true, true);
	}

	public void setSpeed(double value) {
		eSet(SdmuPackage.SDMU__SPEED, value);
	}

	public void setAcceleration(double value) {
		eSet(SdmuPackage.SDMU__ACCELERATION, value);
	}

	public void setErrorCode(int value) {
		eSet(SdmuPackage.SDMU__ERROR_CODE, value);
	}

	public int getSampleCount() {
		return (Integer) eGet(SdmuPackage.SDMU__SAMPLE_COUNT, true, true);
	}

	public void setSampleCount(int value) {
		eSet(SdmuPackage.SDMU__SAMPLE_COUNT, value);
	}

	public double getWheelDiameter() {
		// 10.0 until set, the default given in createPackageContents; the tests compute their
		// expected speeds from this 10 mm wheel.
		return (Double) eGet(SdmuPackage.SDMU__WHEEL_DIAMETER, true, true);
	}

	public boolean isDemoConnectionLost() {
		return (Boolean) eGet(SdmuPackage.SDMU__DEMO_CONNECTION_LOST, true, true);
	}

	public void setDemoConnectionLost(boolean value) {
		eSet(SdmuPackage.SDMU__DEMO_CONNECTION_LOST, value);
	}

	public double getDemoSpeed() {
		return (Double) eGet(SdmuPackage.SDMU__DEMO_SPEED, true, true);
	}

	public void setDemoSpeed(double value) {
		eSet(SdmuPackage.SDMU__DEMO_SPEED, value);
	}

	public double getDemoAcceleration() {
		return (Double) eGet(SdmuPackage.SDMU__DEMO_ACCELERATION, true, true);
	}

	public void setDemoAcceleration(double value) {
		eSet(SdmuPackage.SDMU__DEMO_ACCELERATION, value);
	}
}
