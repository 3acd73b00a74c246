/*
 * Sets the plug-in's default preferences: the two function counts, the P_POMWRITINGCOUNT value and
 * the command station start-up mode.
 */
package org.d2002.mytrain.cube.dcc.preferences;

import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values, within the ranges of the preference pages.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setDefault(PreferenceConstants.P_MAXFUNCTIONCOUNT, 29);
		store.setDefault(PreferenceConstants.P_VISIBLEFUNCTIONCOUNT, 13);
		store.setDefault(PreferenceConstants.P_POMWRITINGCOUNT, 3);
		// The mode is stored as the enum's name, for example "DEACTIVATED", the form
		// CommandStationStatus.getByName parses back.
		store.setDefault(PreferenceConstants.P_COMMANDSTATION_AUTOSTART, CommandStationStatus.DEACTIVATED.getName());
	}

}
