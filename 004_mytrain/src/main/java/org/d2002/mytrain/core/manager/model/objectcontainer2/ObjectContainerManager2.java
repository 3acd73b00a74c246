package org.d2002.mytrain.core.manager.model.objectcontainer2;

import java.util.Collection;
import java.util.List;

import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The object containers of the database: those of the core and those of every IObjectContainerFactory.
 */
public class ObjectContainerManager2 {
	private final List<IObjectContainerController> objectContainers;

	public ObjectContainerManager2(List<IObjectContainerController> objectContainers) {
		this.objectContainers = objectContainers;
	}

	public List<IObjectContainerController> getObjectContainers() {
		return objectContainers;
	}

	/**
	 * The container of that name, or null.
	 */
	public IObjectContainerController getObjectContainerByName(String name) {
		for (IObjectContainerController container : objectContainers) {
			if (container.getName().equals(name)) {
				return container;
			}
		}
		return null;
	}

	/**
	 * Whether the container holding the folder accepts every item; a folder outside the containers
	 * accepts anything.
	 */
	public boolean accept(ObjectFolder folder, Collection<?> items) {
		EObject root = EcoreUtil.getRootContainer(folder);
		for (IObjectContainerController container : objectContainers) {
			if (container.getModel() == root) {
				for (Object item : items) {
					if (!(item instanceof EObject) || !container.accept(folder, (EObject) item)) {
						return false;
					}
				}
			}
		}
		return true;
	}
}
