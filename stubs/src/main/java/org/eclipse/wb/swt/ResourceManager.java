package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Stand-in (stubs/) for the WindowBuilder helper of this name, which no registry serves: images of classes and
 * bundles. The images are kept, one per path or size, for every UI session.
 */
public class ResourceManager extends SWTResourceManager {

	private static final Map<List<Object>, Image> images = new HashMap<List<Object>, Image>();

	/**
	 * An image beside a class, by its path relative to the class's package.
	 */
	public static ImageDescriptor getImageDescriptor(Class<?> clazz, String path) {
		return ImageDescriptor.createFromFile(clazz, path);
	}

	/**
	 * An image of a bundle, by its path in the bundle, or null when there is none.
	 */
	public static ImageDescriptor getPluginImageDescriptor(String symbolicName, String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(symbolicName, path);
	}

	public static synchronized Image getPluginImage(String symbolicName, String path) {
		List<Object> key = List.of(symbolicName, path);
		Image image = images.get(key);
		if (image == null) {
			ImageDescriptor descriptor = getPluginImageDescriptor(symbolicName, path);
			if (descriptor == null) {
				return null;
			}
			image = descriptor.createImage();
			images.put(key, image);
		}
		return image;
	}

	/**
	 * The image scaled to size x size pixels.
	 */
	public static synchronized Image getScaledImage(Image image, int size) {
		List<Object> key = List.of(image, size);
		Image scaled = images.get(key);
		if (scaled == null) {
			scaled = new Image(image.getDevice(), image.getImageData().scaledTo(size, size));
			images.put(key, scaled);
		}
		return scaled;
	}
}
