/*
 * Turns one speed sample per call into a text message and hands it to the controller's
 * processMessage, the same entry point that line-based connectors feed. processMessage keeps three
 * counters across calls: a sequence number, the cumulative wheel turns and the accumulated ticks.
 * open and close zero all three, while resetDistance clears only the wheel turns.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector;

import org.d2002.mytrain.cube.sdmu.controller.ISdmuController;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractSDMUConnectorExtended extends
		AbstractSDMUConnector {

	protected AbstractSDMUConnectorExtended(ISdmuController sdmu) {
		super(sdmu);
	}

	private int sequenceID = 0;
	private int ticks = 0;
	double wheelTurns = 0;

	@Override
	public void open(IProgressMonitor monitor) throws Exception {
		this.ticks = 0;
		this.wheelTurns = 0;
		this.sequenceID = 0;
	}

	@Override
	public void close(IProgressMonitor monitor) {
		this.ticks = 0;
		this.wheelTurns = 0;
		this.sequenceID = 0;
	}

	@Override
	public void resetDistance() {
		this.wheelTurns = 0;
	}

	/**
	 * Method appelée toute les seconde
	 * 
	 * @param speed
	 * @param errorCode
	 * @param firmware
	 */
	public void processMessage(double speed, int errorCode, String firmware) {
		this.sequenceID++;

		// Save old wheelTurns
		double oldWT = this.wheelTurns;

		// Compute new wheelTurns
		double dwt = this.getSDMUController().getDistancePerWheelTurnMeter();
		// Each call adds speed divided by metres per turn, so with 2 m per turn and speed 5 the
		// count grows by 2.5 turns.
		double newWheelTurns = oldWT + (speed / dwt);

		// ratio = 34.5 => 1 tr/s = 34.5km/h
		double ticks_t = dwt / speed * 1000000 / ISdmuController.USECPERTICK;

		// Counts only whole turns crossed: going from 1.8 to 4.3 truncates to 4 minus 1, giving 3.
		int turns = (int)newWheelTurns - (int)oldWT;
		// No full turn: nothing to add (avoids 0 * Infinity when speed is 0)
		double ticksDelta = turns == 0 ? 0 : (turns)*ticks_t;
		
		// Set new values
		this.wheelTurns = newWheelTurns;
		// Compound assignment narrows the double sum back to int, so the fractional tick part is
		// dropped on every call.
		this.ticks += ticksDelta; 
				
		// Process reception
		String lineRead = new StringBuilder("S=")
		.append(Integer.toHexString(this.sequenceID & 0xff)).append(";")
		.append("D=")
		.append(Integer.toHexString((int)this.wheelTurns & 0xffff)).append(";")
		.append("T=").append(Integer.toHexString(this.ticks & 0xffff))
				.append(";")
				.append("E=")
				.append(Integer.toHexString(errorCode & 0xff)).append(";")
				.append("V=").append(firmware).toString();

		// Fields are hex, with S and E masked to 8 bits and D and T to 16 bits, so a sequenceID of
		// 256 is sent as S=0 and 70000 ticks as T=1170.
		this.getSDMUController().processMessage(lineRead);
	}
}
