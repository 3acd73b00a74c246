/*
 * Lazily created singleton that lists every ISDMUConnectorFactory registered with FactoryManager
 * and picks one by URI scheme.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector;

import java.net.URI;
import java.util.List;

import org.d2002.mytrain.core.manager.factory.FactoryManager;

public class SDMUConnectorManager {

	private static SDMUConnectorManager instance = null;

	public static SDMUConnectorManager getInstance() {
		if (instance == null) {
			// The constructor stores itself in instance, so the new object is not assigned here.
			new SDMUConnectorManager();
		}
		return instance;
	}

	private SDMUConnectorManager() {
		instance = this;
	}

	public List<ISDMUConnectorFactory> getConnectorFactories() {
		return FactoryManager.getInstance().getFactoriesByFactoryInterface(
				ISDMUConnectorFactory.class);
	}

	public ISDMUConnectorFactory getConnectorFactory(URI uri) {
		for (ISDMUConnectorFactory factory : getConnectorFactories()) {
			// First factory whose scheme equals the URI scheme wins; a URI without a scheme
			// matches none and null is returned.
			if (factory.getScheme().equals(uri.getScheme())) {
				return factory;
			}
		}
		return null;
	}

}
