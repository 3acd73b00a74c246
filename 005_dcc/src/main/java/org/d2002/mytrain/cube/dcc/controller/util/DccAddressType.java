package org.d2002.mytrain.cube.dcc.controller.util;

/**
 * Les types d'adresse DCC
 */
public enum DccAddressType {
	/**
	 * DccAddress.toString appends "L" for MF14, "a" for BA9 and "A" for EA11.
	 */
	undefined,
	MF7,
	MF14,
	BA9, // accessoire, adresses 0..511
	EA11
	;
}
