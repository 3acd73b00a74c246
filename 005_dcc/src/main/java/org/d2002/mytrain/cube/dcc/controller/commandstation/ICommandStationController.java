package org.d2002.mytrain.cube.dcc.controller.commandstation;

import org.d2002.mytrain.core.manager.factory.IController;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.swt.action.IActionProvider;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Controleur d'une centrale DCC. AbstractCommandStationController implements the life cycle; a
 * station implements the DCC operations below.
 */
public interface ICommandStationController<T extends CommandStation> extends IController<T>, IActionProvider {

	IStatus activate(IProgressMonitor monitor);

	IStatus deactivate(IProgressMonitor monitor);

	IStatus powerSwitch(IProgressMonitor monitor, boolean turnOn);

	IStatus detectDecoderOnProgrammingTrack(IProgressMonitor monitor, boolean silent);

	/**
	 * Switches one output of a basic accessory decoder.
	 * 
	 * @param function the output 0..7: pair * 2 + (0 or 1)
	 */
	void setAccessoryFunctionState(DccAddress address, int function, boolean on) throws Exception;

	/**
	 * Reads a CV of the decoder on the programming track (service mode).
	 * 
	 * @return the value 0..255
	 */
	int readCV(IProgressMonitor monitor, int cvNumber) throws Exception;

	/**
	 * Writes a CV of the decoder on the programming track (service mode).
	 */
	void writeCV(IProgressMonitor monitor, int cvNumber, int value) throws Exception;

	/**
	 * Writes a CV of the decoder of that address on the main track (operations mode), once.
	 */
	void writeCVOnMain(IProgressMonitor monitor, DccAddress address, int cvNumber, int value) throws Exception;

	/**
	 * Drives the decoder of that address on the main track.
	 * 
	 * @param speedStep 0 (stop) .. 126
	 */
	void setSpeed(DccAddress address, DccDirection direction, int speedStep) throws Exception;
}
