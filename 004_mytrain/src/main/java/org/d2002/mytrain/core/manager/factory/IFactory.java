/*
 * Common type of every factory; the constant names the extension point that factories are loaded
 * from.
 */
package org.d2002.mytrain.core.manager.factory;

public interface IFactory {
	public static final String	EXTENSIONPOINTID	= "org.d2002.mytrain.core.factory";
}
