/*
 * Lists the hardware outputs that can be switched or blinked.
 */
package org.d2002.mytrain.core.manager.platform;

public enum EHWPlatformOutput {
	POWERLED,
	MAINTRACKRELAY
}
