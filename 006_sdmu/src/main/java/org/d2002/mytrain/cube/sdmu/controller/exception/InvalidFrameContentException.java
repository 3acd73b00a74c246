package org.d2002.mytrain.cube.sdmu.controller.exception;

/**
 * A frame whose values cannot be a measure.
 */
public class InvalidFrameContentException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidFrameContentException(String message) {
		super(message);
	}
}
