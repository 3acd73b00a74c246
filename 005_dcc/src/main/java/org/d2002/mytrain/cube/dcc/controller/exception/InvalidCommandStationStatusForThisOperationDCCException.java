/*
 * Exception for an operation attempted while the command station is in the wrong status. It keeps
 * the current and required status, readable through the getters, and puts both after
 * Strings.invalidCommandStationState in its message.
 */
package org.d2002.mytrain.cube.dcc.controller.exception;

import org.d2002.messagemanager.messages.MessageException;
import org.d2002.mytrain.cube.dcc.Strings;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;

public class InvalidCommandStationStatusForThisOperationDCCException extends MessageException {
	private CommandStationStatus current;
	private CommandStationStatus required;
	
	public InvalidCommandStationStatusForThisOperationDCCException(CommandStationStatus current,CommandStationStatus required) {
		super(Strings.invalidCommandStationState+ " ( actuel: "+current+", requis: "+required+")");
		this.current = current;
		this.required = required;
	}

	public CommandStationStatus getCurrent() {
		return current;
	}


	public CommandStationStatus getRequired() {
		return required;
	}
	
}
