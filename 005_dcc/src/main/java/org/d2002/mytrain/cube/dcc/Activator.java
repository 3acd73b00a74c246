package org.d2002.mytrain.cube.dcc;

import org.d2002.mytrain.core.manager.factory.ISWTControlFactory.UWL;
import org.d2002.mytrain.core.manager.platform.EHWPlatformLifeCyleState;
import org.d2002.mytrain.core.manager.platform.HWPlatformManager;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.preferences.EObjectPreferenceStore;
import org.d2002.util.misc.Logger;
import org.eclipse.core.runtime.jobs.IJobFunction;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the DCC bundle: its logger, its preference store and the areas of the decoder's page
 * that other parts fill.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.d2002.mytrain.cube.dcc"; //$NON-NLS-1$

	public static final Logger logger = Logger.getInstance(PLUGIN_ID);

	/** The row of action buttons of the decoder's page. */
	public static final UWL UWL_DECODERFORM_ACTION = new UWL(Activator.class, "decoderform.action");

	/** The configuration area of the decoder's page. */
	public static final UWL UWL_DECODERFORM_CONFIGURATION = new UWL(Activator.class, "decoderform.configuration");

	private static Activator plugin;

	private EObjectPreferenceStore preferenceStore;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Once the database is loaded, the active command station is taken to its start-up mode.
		HWPlatformManager platform = HWPlatformManager.getInstance();
		Runnable startUp = () -> Job.create("Démarrage de la centrale", (IJobFunction) monitor -> CommandStationManager.getInstance().startUp(monitor)).schedule();
		if (platform.getLifeCycleState().compareTo(EHWPlatformLifeCyleState.APPLICATION_LOADED) >= 0) {
			startUp.run();
		} else {
			platform.addLifeCycleListener(state -> {
				if (state == EHWPlatformLifeCyleState.APPLICATION_LOADED) {
					startUp.run();
				}
			});
		}
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * The server's preferences (instance scope), not a UI session's: the command station and the
	 * decoders are shared by every session and read outside any UI thread.
	 */
	@Override
	public synchronized EObjectPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			preferenceStore = new EObjectPreferenceStore(PLUGIN_ID);
		}
		return preferenceStore;
	}
}
