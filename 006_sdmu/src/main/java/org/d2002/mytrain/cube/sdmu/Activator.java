/*
 * Keeps the running bundle instance reachable through getDefault between start and stop. It also
 * gives all the bundle's code one shared logger built from the bundle id.
 */
package org.d2002.mytrain.cube.sdmu;

import org.d2002.util.misc.Logger;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the bundle org.d2002.mytrain.cube.sdmu: its logger and its preferences.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.d2002.mytrain.cube.sdmu"; //$NON-NLS-1$

	public static final Logger logger = Logger.getInstance(PLUGIN_ID);

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null while the bundle stops and
		// afterwards.
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}
}
