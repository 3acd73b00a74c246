/*
 * Exception with a fixed French message saying the command station does not support the DCC
 * operation.
 */
package org.d2002.mytrain.cube.dcc.controller.exception;

import org.d2002.messagemanager.messages.MessageException;

public class OperationNotSupportedDCCException extends MessageException {
	public OperationNotSupportedDCCException() {
		super("DCC Operation non support\u00e9e par la centrale");
	}
}
