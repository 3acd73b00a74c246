package org.d2002.mytrain.cube.sdmu.controller.connector;

import java.lang.ref.WeakReference;

import org.d2002.mytrain.cube.sdmu.controller.ISdmuController;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The transport between an SDMU and its controller. Once open, it hands each frame line to the
 * controller's processMessage and a lost link to its processException, as a
 * ConnectionLostException; close returns once no frame is handed on any more.
 */
public abstract class AbstractSDMUConnector {

	/**
	 * Weak, as the controller holds its model: the connector does not keep it alive.
	 */
	private WeakReference<ISdmuController> sdmuWR;

	protected AbstractSDMUConnector(ISdmuController controller) {
		this.sdmuWR = new WeakReference<ISdmuController>(controller);
	}

	public ISdmuController getSDMUController() {
		return this.sdmuWR.get();
	}

	public abstract void open(IProgressMonitor monitor) throws Exception;

	public abstract void close(IProgressMonitor monitor);

	public abstract boolean isOpen();

	public abstract void resetDistance();

	public abstract void resetError();
}
