package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The state of a CV against the decoder; NOT_READ is the default.
 */
public enum ConfigurationVariableStatus implements Enumerator {
	NOT_READ, SYNCHRONIZED, MODIFIED, CONFLICT;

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
