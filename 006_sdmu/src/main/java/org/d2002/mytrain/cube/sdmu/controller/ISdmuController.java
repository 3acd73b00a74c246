package org.d2002.mytrain.cube.sdmu.controller;

import org.d2002.mytrain.core.manager.factory.IController;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.swt.action.IActionProvider;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Constants below are shared by the controller and its connectors; speed limits are in km/h.
 */
public interface ISdmuController extends IController<Sdmu>, IActionProvider {

	// Cadence du compteur (microsecondes par tick)
	public static final double USECPERTICK = 34.5D;

	// Seuil de vitesse en kmh au dessus duquel, la mesure est invalidée
	public static final double SPEEDVALIDITYTHRESHOLD = 1000.0D;

	// Seuil d'accélération au dessus duquel, la mesure est invalidée
	public static final double GAMMAVALIDITYTHRESHOLD = 20.0D;

	/**
	 * Milliseconds added to the timestamp for each frame after the first.
	 */
	public static final int MESSAGE_PERIODICITY = 998;

	public void processMessage(String line);

	public void processException(Exception e);

	public double getDistancePerWheelTurnMeter();
	
	/**
	 * Monitor of the connect or reset call in progress; null between calls.
	 */
	public IProgressMonitor getProgressMonitor();
}
