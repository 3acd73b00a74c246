package org.d2002.bluetooth;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Activator of the bundle org.d2002.bluetooth: the icons of the device and service classes.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.d2002.bluetooth"; //$NON-NLS-1$

	/**
	 * An image of this bundle, by its path in the bundle, e.g. "/resources/BTDevice.png". The enums call it while
	 * they are initialised, before the bundle has started; outside OSGi it gives null.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
