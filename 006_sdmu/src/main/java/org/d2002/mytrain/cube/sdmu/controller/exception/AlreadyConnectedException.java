package org.d2002.mytrain.cube.sdmu.controller.exception;

/**
 * Connection asked while the SDMU is already connected.
 */
public class AlreadyConnectedException extends Exception {

	private static final long serialVersionUID = 1L;

	public AlreadyConnectedException() {
		super("SDMU déjà connecté");
	}
}
