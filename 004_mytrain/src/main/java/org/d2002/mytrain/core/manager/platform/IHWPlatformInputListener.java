/*
 * Callback for one input's state changes, registered per input with HWPlatformManager.
 */
package org.d2002.mytrain.core.manager.platform;

public interface IHWPlatformInputListener {
	public void onInputStateChange(EHWPlatformInput input, boolean newState);
}
