package org.d2002.mytrain.core.manager.model.objectcontainer2;

import java.util.List;

import org.d2002.mytrain.core.manager.factory.IFactory;

/**
 * A factory that adds its object containers to the database.
 */
public interface IObjectContainerFactory extends IFactory {
	List<IObjectContainerController> createObjectContainers();
}
