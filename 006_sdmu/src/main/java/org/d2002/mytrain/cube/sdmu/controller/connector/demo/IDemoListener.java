/*
 * Callbacks for demo connection loss, speed change and acceleration change.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector.demo;

public interface IDemoListener {
	
	public void connectionLost();
	
	public void speedChanged(int speed);
	
	public void accelerationChanged(double acceleration);

}
