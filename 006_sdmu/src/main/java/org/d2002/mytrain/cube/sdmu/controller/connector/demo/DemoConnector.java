/*
 * Simulated speed sensor for the demo scheme. A thread running run wakes every
 * MESSAGE_PERIODICITY, moves the current speed towards the model's demo speed by at most the demo
 * acceleration, adds noise, and passes it to the inherited processMessage, which builds the
 * message for the controller. Fault flags set on the model by DemoComposite end the thread or
 * reset the speed. pollingThread non-null means open; run clears it when it exits and close waits
 * for that.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector.demo;

import java.net.URI;

import org.d2002.mytrain.cube.sdmu.controller.ISdmuController;
import org.d2002.mytrain.cube.sdmu.controller.connector.AbstractSDMUConnectorExtended;
import org.d2002.mytrain.cube.sdmu.controller.exception.ConnectionLostException;
import org.d2002.util.misc.Misc;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;

public class DemoConnector extends AbstractSDMUConnectorExtended implements Runnable {

	public static final String URL_SCHEME = "demo";

	// Polling
	private volatile Thread pollingThread = null;
	
	// last value
	private int errorCode = 0x73;
	
	// Compute speed & ticks.
	private double speed = 0;	// En m/s
	
	// End of acquisition
	private volatile boolean stop = false;

	public DemoConnector(ISdmuController sdmu, URI uri) {
		super(sdmu);
		
		Assert.isTrue(uri.getScheme().equals(URL_SCHEME), "Invalid URL scheme : " + uri);
	}
		
	@Override
	public void open(IProgressMonitor monitor) throws Exception {
		// Zeroes the inherited sequence, wheel-turn and tick counters before polling restarts.
		super.open(monitor);
		
		// Init values
		this.getSDMUController().getModel().setDemoConnectionLost(false);
		this.getSDMUController().getModel().setDemoSpeed(0);
		if (this.getSDMUController().getModel().getDemoAcceleration() == 0) {
			// With an acceleration of 0 the ramp below would never move speed off its value, so 1
			// is used when none is set.
			this.getSDMUController().getModel().setDemoAcceleration(1);
		}
				
		// Start polling
		this.stop = false;
		Misc.waitTimeout(1000);
		this.pollingThread = new Thread(this);
		this.pollingThread.start();

		// The model is flagged connected only after the polling thread has been started.
		this.getSDMUController().getModel().setConnected(true);	
	}

	@Override
	public void close(IProgressMonitor monitor) {
		// Counters are zeroed first, then stop is raised and the loop waits for run to clear
		// pollingThread.
		super.close(monitor);
		this.stop = true;
		if (this.pollingThread != null) {
			this.pollingThread.interrupt();
			while (this.pollingThread != null) {
				Misc.waitTimeout(50);
			}
		}
		this.getSDMUController().getModel().setConnected(false);
	}
	
	@Override
	public boolean isOpen() {
		if (this.pollingThread != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void resetError() {
		// Not Applicable
	}

	// -------------------------------------------------------------------------
	//
	// Polling method
	//
	// -------------------------------------------------------------------------
	
	@Override
	public void run() {
		try {
			while (!stop) {
				try {

					// Waiting
					synchronized (this) {
						this.wait(ISdmuController.MESSAGE_PERIODICITY); 
					}

					// Verify if simulation is stop because of connection lost
					if (this.getSDMUController().getModel().isDemoConnectionLost()) {
						// Ending the thread here clears pollingThread, so isOpen reports false and
						// a later close does not wait.
						this.getSDMUController().processException(new ConnectionLostException());
						this.pollingThread = null;
						return;
					}
					
					
					// Compute and send value
					if (!stop) {
						double gamma = this.getSDMUController().getModel().getDemoAcceleration(); 

						// A negative demo speed resets both the model and the current speed to 0
						// at once.
						if (this.getSDMUController().getModel().getDemoSpeed() < 0) {
							this.getSDMUController().getModel().setDemoSpeed(0);
							speed = 0;
						}

						
						// Converts km/h to m/s, so a demo speed of 72 gives a target of 20.
						double targetSpeed = this.getSDMUController().getModel().getDemoSpeed() / 3.6;
						// Steps by gamma until within one step of the target: with gamma 1 and
						// target 20, speed 10 becomes 11, while 19.5 snaps to 20.
						if (speed - gamma > targetSpeed) {
							speed -= gamma;
						} else if (speed + gamma < targetSpeed) {
							speed += gamma;
						} else {
							speed = targetSpeed;
						}
						
						// Adds noise in the range of plus or minus 5 percent, so 20 m/s becomes a
						// value in [19, 21); the clamp keeps it from going negative.
						double jitter = speed * 0.1;
						double jSpeed = speed + jitter * (Math.random() - 0.5);
						if (jSpeed < 0) {
							jSpeed = 0;
						}
					
						// Process message
						this.processMessage(jSpeed, this.errorCode, "demo");
					}
					
				}

				catch (InterruptedException e) {
					// Thread was stopped => nothing to do
				}

				catch (Exception ex) {
					ex.printStackTrace();
					// Unexpected failures end the thread without notifying the controller, only
					// printing the stack trace.
					this.pollingThread = null;
					return;
				}
			}

			// Clearing pollingThread after a normal stop is what releases close.
			this.pollingThread = null;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
