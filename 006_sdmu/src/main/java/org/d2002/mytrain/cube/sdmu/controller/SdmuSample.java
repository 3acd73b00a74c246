package org.d2002.mytrain.cube.sdmu.controller;

/**
 * One measure of an SDMU, as its controller set it in the model for a frame.
 */
public class SdmuSample {

	/** km/h */
	private final double speed;

	public SdmuSample(double speed) {
		this.speed = speed;
	}

	public double getSpeed() {
		return speed;
	}
}
