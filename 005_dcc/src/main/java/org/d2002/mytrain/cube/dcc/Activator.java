package org.d2002.mytrain.cube.dcc;

import org.d2002.mytrain.core.manager.factory.ISWTControlFactory.UWL;
import org.d2002.mytrain.cube.dcc.preferences.EObjectPreferenceStore;
import org.d2002.util.misc.Logger;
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
