package org.d2002.mytrain.cube.dcc.controller.util;

/**
 * Modes de crans de vitesse DCC
 */
public enum DccSpeedStepMode {
	/**
	 * undefined is first, so its ordinal is 0; the other names give the step count.
	 */
	undefined,
	speedStepMode14,
	speedStepMode28,
	speedStepMode128
	;
}
