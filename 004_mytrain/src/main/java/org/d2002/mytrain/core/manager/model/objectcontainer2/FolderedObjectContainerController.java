package org.d2002.mytrain.core.manager.model.objectcontainer2;

import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * An object container whose items may be sorted into sub-folders.
 */
public class FolderedObjectContainerController implements IObjectContainerController {
	private final String path;
	private final String name;
	private final String label;
	private boolean acceptSubFolder;
	private ObjectFolder model;

	/**
	 * @param imageDescriptor the container's icon (the navigator shows the icons of the item providers)
	 */
	public FolderedObjectContainerController(String path, String name, String label, ImageDescriptor imageDescriptor) {
		this.path = path;
		this.name = name;
		this.label = label;
	}

	/**
	 * Every item is accepted unless a subclass restricts them.
	 */
	public boolean acceptItem(ObjectFolder folder, EObject item) {
		return true;
	}

	@Override
	public boolean accept(ObjectFolder folder, EObject item) {
		return item instanceof ObjectFolder ? acceptSubFolder : acceptItem(folder, item);
	}

	public void setAcceptSubFolder(boolean acceptSubFolder) {
		this.acceptSubFolder = acceptSubFolder;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public ObjectFolder getModel() {
		return model;
	}

	@Override
	public void setModel(ObjectFolder model) {
		this.model = model;
	}
}
