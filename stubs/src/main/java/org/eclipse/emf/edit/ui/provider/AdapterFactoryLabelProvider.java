package org.eclipse.emf.edit.ui.provider;

import java.net.MalformedURLException;
import java.net.URL;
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

/**
 * Stand-in (stubs/) for the EMF edit UI class of this name, which no registry serves for RAP: the
 * text and image that the item providers give. An image given as a URI, URL or descriptor is made once
 * and disposed with the label provider; of a composed image, the first one is shown.
 */
public class AdapterFactoryLabelProvider extends LabelProvider {

	protected AdapterFactory adapterFactory;
	private final Map<Object, Image> images = new HashMap<Object, Image>();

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

	private Image image(Object image) {
		if (image instanceof ComposedImage) {
			return ((ComposedImage) image).getImages().isEmpty() ? null : image(((ComposedImage) image).getImages().get(0));
		}
		if (image instanceof Image) {
			return (Image) image;
		}
		Image result = images.get(image);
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
			result = descriptor.createImage();
			images.put(image, result);
		}
		return result;
	}

	@Override
	public void dispose() {
		for (Image image : images.values()) {
			image.dispose();
		}
		images.clear();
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
