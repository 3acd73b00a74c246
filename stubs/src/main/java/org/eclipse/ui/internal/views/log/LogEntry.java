package org.eclipse.ui.internal.views.log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in (stubs/) for the log view class of this name (the served log view bundle runs on RCP only): the
 * message, severity and stack trace of one status.
 */
public class LogEntry extends AbstractEntry {

	private final String message;

	private final int severity;

	private final String stack;

	public LogEntry(IStatus status) {
		message = status.getMessage();
		severity = status.getSeverity();
		if (status.getException() == null) {
			stack = null;
		} else {
			StringWriter writer = new StringWriter();
			status.getException().printStackTrace(new PrintWriter(writer));
			stack = writer.toString();
		}
	}

	public String getMessage() {
		return message;
	}

	public int getSeverity() {
		return severity;
	}

	/**
	 * The stack trace of the status's exception, or null.
	 */
	public String getStack() {
		return stack;
	}
}
