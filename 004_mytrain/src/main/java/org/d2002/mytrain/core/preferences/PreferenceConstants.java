package org.d2002.mytrain.core.preferences;

import org.d2002.mytrain.core.Activator;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {

	// HARDWARE PLATFORM
	static final String P_LEDINDICATORREADYDELAY = "ledIndicatorReadyDelay";
	static final int DEFAULT_LEDINDICATORREADYDELAY = 5;

	/**
	 * Seconds between the application being loaded and the ready indicator. Read from the server's preferences (not
	 * a UI session's), as it is asked outside any UI thread.
	 */
	static public int getLedIndicatorReadyDelay() {
		return InstanceScope.INSTANCE.getNode(Activator.PLUGIN_ID).getInt(
				PreferenceConstants.P_LEDINDICATORREADYDELAY, DEFAULT_LEDINDICATORREADYDELAY);
	}
}
