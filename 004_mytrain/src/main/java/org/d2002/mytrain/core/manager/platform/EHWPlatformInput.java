/*
 * Lists the hardware inputs the platform can report, only a power button.
 */
package org.d2002.mytrain.core.manager.platform;

public enum EHWPlatformInput {
	POWERBUTTON
}
