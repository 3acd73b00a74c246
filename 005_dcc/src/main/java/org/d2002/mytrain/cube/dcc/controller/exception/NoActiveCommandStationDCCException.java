/*
 * Exception with a fixed French message saying no command station is active.
 */
package org.d2002.mytrain.cube.dcc.controller.exception;

import org.d2002.messagemanager.messages.MessageException;

public class NoActiveCommandStationDCCException extends MessageException {
	public NoActiveCommandStationDCCException() {
		super("Aucune centrale n'est active");
	}
}
