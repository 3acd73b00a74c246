package org.d2002.mytrain.core;

import org.d2002.mytrain.core.manager.factory.ISWTControlFactory.UWL;
import org.d2002.mytrain.core.manager.factory.UML;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.util.misc.Logger;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the core bundle: its logger and the locations where the factories contribute.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.d2002.mytrain.core"; //$NON-NLS-1$

	public static final Logger logger = Logger.getInstance(PLUGIN_ID);

	/** The "new" area of the workbench window, where the factories put their NewWizardSelectorButtons. */
	public static final UWL UWL_WIZARD = new UWL(Activator.class, "wizard");

	/** The context menu of the object browser. */
	public static final UML UML_BROWSER_CONTEXTMENU = new UML(Activator.class, "browser.contextmenu");

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// The database is loaded when the server starts (the runtime starts this bundle).
		ModelManager.getInstance();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}
}
