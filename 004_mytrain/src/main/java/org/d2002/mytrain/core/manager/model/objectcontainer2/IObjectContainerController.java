package org.d2002.mytrain.core.manager.model.objectcontainer2;

import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.emf.ecore.EObject;

/**
 * A top folder of the database, kept in its own file.
 */
public interface IObjectContainerController {
	/**
	 * The name the container is looked up by.
	 */
	String getName();

	/**
	 * Its place in the database folder: "cube/SDMUs" is kept in cube/SDMUs.xmi.
	 */
	String getPath();

	/**
	 * The folder's name when the container is first created.
	 */
	String getLabel();

	ObjectFolder getModel();

	/**
	 * Set by the object container manager once the container's file is loaded.
	 */
	void setModel(ObjectFolder model);

	/**
	 * Whether the item may be put into this folder of the container.
	 */
	boolean accept(ObjectFolder folder, EObject item);
}
