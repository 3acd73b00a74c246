package org.d2002.mytrain.workbench.preferences;

import org.eclipse.core.runtime.Platform;

/**
 * Preferences of the workbench commands.
 */
public class PreferenceConstants {

	public static final String P_LOGFOLDER = "logFolder"; //$NON-NLS-1$

	/**
	 * The folder of the program's log files; by default that of the platform log, where the
	 * loggers write.
	 */
	public static String getLogFolder() {
		String folder = Platform.getLogFileLocation().removeLastSegments(1).toOSString();
		return Platform.getPreferencesService().getString("org.d2002.mytrain.workbench", P_LOGFOLDER, folder, null); //$NON-NLS-1$
	}
}
