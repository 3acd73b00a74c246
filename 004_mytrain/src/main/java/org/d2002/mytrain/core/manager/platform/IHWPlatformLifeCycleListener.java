/*
 * Told of each forward lifecycle state change, before runnables queued for that state run.
 */
package org.d2002.mytrain.core.manager.platform;

public interface IHWPlatformLifeCycleListener {
	public void onStateChange(EHWPlatformLifeCyleState state);
	
}
