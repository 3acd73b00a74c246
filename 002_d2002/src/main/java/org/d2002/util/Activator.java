package org.d2002.util;

import org.d2002.util.misc.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the bundle org.d2002.util: its logger, its log and its images.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.d2002.util"; //$NON-NLS-1$

	public static final Logger logger = Logger.getInstance(PLUGIN_ID);

	private static Activator plugin;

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
	 * An image of this bundle, by its path in the bundle, e.g. "/resources/Error12.png".
	 */
	public static ImageDescriptor getResourceImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
