package org.d2002.mytrain.cube.dcc;

/**
 * Texts of the DCC part shown to the user.
 */
public class Strings {
	public static String invalidCommandStationState = "Etat de la centrale invalide pour cette opération";
}
