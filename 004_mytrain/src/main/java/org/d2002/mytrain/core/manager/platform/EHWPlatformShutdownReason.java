package org.d2002.mytrain.core.manager.platform;

/**
 * Where a shutdown request came from. These constants use mixed case.
 */
public enum EHWPlatformShutdownReason {
	UserMenu,// menu
	Program, // Application stop
	HardwareButton,//hardware
	Tomcat,
	HardwarePlatform
}
