package org.d2002.mytrain.cube.sdmu.controller.exception;

/**
 * The connector lost its SDMU; the controller then drops the connector.
 */
public class ConnectionLostException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionLostException() {
		super("Connexion SDMU perdue");
	}

	public ConnectionLostException(Exception cause) {
		super("Connexion SDMU perdue", cause);
	}
}
