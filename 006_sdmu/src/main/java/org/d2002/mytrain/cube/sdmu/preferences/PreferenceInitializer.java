/*
 * Seeds the plug-in's preference store with fallback values for speed sampling, calibration and
 * reset settings. These defaults are used only where no explicit value has been stored.
 */
package org.d2002.mytrain.cube.sdmu.preferences;

import org.d2002.mytrain.cube.sdmu.Activator;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer# initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		// Activator.getDefault() must already return the running plug-in, or this call fails.
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();

		// setDefault does not overwrite an explicitly stored value.
		store.setDefault("defaultMaxSpeed", 140);
		store.setDefault("standstillSampleCount", 2);
		store.setDefault("steadySampleCount", 4);
		store.setDefault("steadyThreshold", 2);
		store.setDefault("speedSampleCount", 8);

		store.setDefault("calibrationRetry", 2);
		store.setDefault("calibrationPrecision", 1);
		store.setDefault("calibrationGamma", 10);

		store.setDefault("resetDuration", 100);
	}

}
