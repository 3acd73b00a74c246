/*
 * An unchecked Error that carries an IStatus and uses the status's own text as its message.
 */
package org.d2002.swt.util;

import org.eclipse.core.runtime.IStatus;

public class StatusException extends Error {

	private IStatus status;
	
	public StatusException(IStatus status) {
		this.status = status;
	}
	
	/**
	 * Nests the given status under a ComposedStatus with the message, so getMessage prints the
	 * message followed by the indented status.
	 */
	public StatusException(String message, IStatus status) {
		ComposedStatus compo = new ComposedStatus(message);
		compo.add(status);
		this.status = compo;
	}

	@Override
	public String getMessage() {
		return status.toString();
	}

	public IStatus getStatus() {
		return status;
	}

}
