package org.eclipse.ui.internal.views.log;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Stand-in (stubs/) for the log view class of this name (the served log view bundle runs on RCP only): the log
 * view's icons, by their path in this bundle.
 */
public class SharedImages {

	public static ImageDescriptor getImageDescriptor(String path) {
		return ImageDescriptor.createFromURL(SharedImages.class.getResource("/" + path)); //$NON-NLS-1$
	}
}
