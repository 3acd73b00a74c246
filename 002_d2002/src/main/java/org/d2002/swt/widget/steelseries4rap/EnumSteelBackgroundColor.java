package org.d2002.swt.widget.steelseries4rap;

/**
 * The steelseries backgrounds. The name is sent to the client, which draws the matching gradient.
 */
public enum EnumSteelBackgroundColor {
	DARK_GRAY, SATIN_GRAY, LIGHT_GRAY, WHITE, BLACK, BEIGE, BROWN, RED, GREEN, BLUE, ANTHRACITE, MUD, PUNCHED_SHEET, CARBON, STAINLESS,
	BRUSHED_METAL, BRUSHED_STAINLESS, TURNED
}
