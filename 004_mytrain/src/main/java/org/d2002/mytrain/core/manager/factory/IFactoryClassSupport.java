package org.d2002.mytrain.core.manager.factory;

import java.util.List;

/**
 * To get controller for a specific Class model, the interface IFactoryClassSupport
 * must be implemented.
 *
 * @param <O> Object supported
 */
public interface IFactoryClassSupport<O> extends IFactory {
	/**
	 * An empty list makes the factory match every requested class.
	 */
	List<Class<O>> getClassSupported();
}
