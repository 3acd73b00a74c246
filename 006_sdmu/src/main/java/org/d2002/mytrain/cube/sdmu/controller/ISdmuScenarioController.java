/*
 * Declares the operations a measurement scenario drives: it reaches the decoder models and
 * controllers, controls its own flow (cancel, pause, task title, dialogs that return the chosen
 * option, logs), and commands the train through speed steps and power. It then waits for
 * standstill or a steady speed and takes speed samples, each with a timeout in milliseconds. It
 * also reads and writes CVs and speed table steps through their own accessors, with writeCVs as a
 * separate call.
 */
package org.d2002.mytrain.cube.sdmu.controller;

import java.util.List;

import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DecoderMesuredItem;

public interface ISdmuScenarioController {

	public DecoderMesuredItem getDecoderMesuredItemModel();
	public DecoderMesuredItemController getDecoderMesuredItemController();
	public Decoder getDecoderModel();
	public DecoderController getDecoderController();

	public void cancel();
	
	public void pause(long timeMs) throws InterruptedException;
	
	public void startTask(String title, String optionalMessage);
	public String showDialog(String message, String ... options) throws InterruptedException;

	public void logs(String message);
	public void setSpeedStep(DccDirection dccDirection, int desiredSpeedStep);
	public void setPower(boolean on);
	public void waitForTrainAtStandstill(int timeoutMs) throws InterruptedException;
	public void waitForSpeedSteady(int timeoutMs, double percentProgress) throws InterruptedException;
	public double sampleSpeed(int sampleCount, double percentProgress, int timeoutMs) throws InterruptedException;
    public List<SdmuSample> getSamples(int timeoutMs) throws InterruptedException;
	
    public void writeCVs();
	public void setCV(int cv, int value);
	public int getCV(int cv);
	public void setSpeedTableStep(int step, int value);
	public int getSpeedTableStep(int step);

}
