package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The position of a point; UNKNOWN is the default.
 */
public enum DccPointPosition implements Enumerator {
	UNKNOWN, STRAIT, TURNED, MOVING;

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
