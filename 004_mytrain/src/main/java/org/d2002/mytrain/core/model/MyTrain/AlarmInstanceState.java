package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The state of an alarm instance; UNDEFINED is the default.
 */
public enum AlarmInstanceState implements Enumerator {
	UNDEFINED, RAISED, ACK, CLEARED;

	public int getValue() {
		return ordinal();
	}

	public String getName() {
		return name();
	}

	public String getLiteral() {
		return name();
	}
}
