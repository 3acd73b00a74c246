/*
 * Exception with a fixed French message saying no decoder is on the programming track.
 */
package org.d2002.mytrain.cube.dcc.controller.exception;

import org.d2002.messagemanager.messages.MessageException;

public class NoDecoderOnProgrammingTrackDCCException extends MessageException {
	public NoDecoderOnProgrammingTrackDCCException() {
		super("Il n'y a pas de d\u00e9codeur sur la voie de service");
	}
	
}
