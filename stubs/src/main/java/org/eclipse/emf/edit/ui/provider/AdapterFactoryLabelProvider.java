package org.eclipse.emf.edit.ui.provider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.provider.ComposedImage;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in (stubs/) for the EMF edit UI class of this name, which no registry serves for RAP: the
 * text and image that the item providers give. An image given as a URI, URL or descriptor is made once
 * per display, on the display of the asking thread, and disposed with that display or with the label
 * provider; of a composed image, the first one is shown.
 */
public class AdapterFactoryLabelProvider extends LabelProvider {

	protected AdapterFactory adapterFactory;
	private final Map<Display, Map<Object, Image>> images = new HashMap<Display, Map<Object, Image>>();

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	private IItemLabelProvider provider(Object object) {
		return (IItemLabelProvider) adapterFactory.adapt(object, IItemLabelProvider.class);
	}

	@Override
	public String getText(Object object) {
		IItemLabelProvider provider = provider(object);
		return provider != null ? provider.getText(object) : object == null ? "" : object.toString(); //$NON-NLS-1$
	}

	@Override
	public Image getImage(Object object) {
		IItemLabelProvider provider = provider(object);
		return provider == null ? null : image(provider.getImage(object));
	}

	private synchronized Image image(Object image) {
		if (image instanceof ComposedImage) {
			return ((ComposedImage) image).getImages().isEmpty() ? null : image(((ComposedImage) image).getImages().get(0));
		}
		if (image instanceof Image) {
			return (Image) image;
		}
		final Display display = Display.getCurrent();
		Map<Object, Image> displayImages = images.get(display);
		if (displayImages == null) {
			displayImages = new HashMap<Object, Image>();
			images.put(display, displayImages);
			display.disposeExec(new Runnable() {
				@Override
				public void run() {
					disposeImages(display);
				}
			});
		}
		Image result = displayImages.get(image);
		if (result == null) {
			ImageDescriptor descriptor = image instanceof ImageDescriptor ? (ImageDescriptor) image : null;
			try {
				if (image instanceof URI) {
					descriptor = ImageDescriptor.createFromURL(new URL(((URI) image).trimFragment().toString()));
				} else if (image instanceof URL) {
					descriptor = ImageDescriptor.createFromURL((URL) image);
				}
			} catch (MalformedURLException e) {
				return null;
			}
			if (descriptor == null) {
				return null;
			}
			result = descriptor.createImage(display);
			displayImages.put(image, result);
		}
		return result;
	}

	private synchronized void disposeImages(Display display) {
		Map<Object, Image> displayImages = images.remove(display);
		if (displayImages != null) {
			for (Image image : displayImages.values()) {
				image.dispose();
			}
		}
	}

	@Override
	public synchronized void dispose() {
		for (Display display : new ArrayList<Display>(images.keySet())) {
			disposeImages(display);
		}
		super.dispose();
	}

	/**
	 * The label provider of a viewer.
	 */
	public static class FontAndColorProvider extends AdapterFactoryLabelProvider {
		public FontAndColorProvider(AdapterFactory adapterFactory, Viewer viewer) {
			super(adapterFactory);
		}
	}
}
