/*
 * Hardware events: input changes are forwarded, ready advances to PLATFORM_READY, hardware
 * shutdown stops the platform.
 */
package org.d2002.mytrain.core.manager.platform;

public interface IHWPlatformListener{
	public void onInputStateChange(EHWPlatformInput input, boolean newState);
	public void onHardwareReady();
	public void onHardwareShutdown();
}
