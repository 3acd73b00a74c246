package org.d2002.swt.widget.steelseries4rap;

/**
 * The steelseries LED colours. The name is sent to the client.
 */
public enum EnumSteelLedColor {
	RED_LED, GREEN_LED, BLUE_LED, ORANGE_LED, YELLOW_LED, CYAN_LED, MAGENTA_LED
}
