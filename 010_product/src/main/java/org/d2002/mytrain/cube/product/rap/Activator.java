package org.d2002.mytrain.cube.product.rap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the product bundle: the MyTrain workbench application served by RAP.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.d2002.mytrain.cube.product.rap";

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
	 * @return the build stamp written by the build into buildversion.properties
	 */
	public static String getBuildVersion() {
		Properties build = new Properties();
		try (InputStream in = Activator.class.getResourceAsStream("/buildversion.properties")) {
			build.load(in);
		} catch (IOException e) {
			return "dev";
		}
		return build.getProperty("build.version");
	}
}
