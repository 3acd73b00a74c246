package org.d2002.messagemanager.messages;

/**
 * An exception whose message is meant for the user.
 */
public class MessageException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessageException(String message) {
		super(message);
	}
}
