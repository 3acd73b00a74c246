package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The status of a command station; DEACTIVATED is the default.
 */
public enum CommandStationStatus implements Enumerator {
	DEACTIVATED, ACTIVATING, POWER_OFF, POWER_ON, OVERLOAD, SERVICE;

	/**
	 * The status of that name, or null.
	 */
	public static CommandStationStatus getByName(String name) {
		for (CommandStationStatus status : values()) {
			if (status.name().equals(name)) return status;
		}
		return null;
	}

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
