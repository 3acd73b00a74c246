/*
 * Factory that adds its own entries to a status line manager.
 */
package org.d2002.mytrain.core.manager.factory;

import org.eclipse.jface.action.IStatusLineManager;

public interface IStatusLineFactory extends IFactory {
	
	void fillStatusLine(IStatusLineManager statusLine);
	
}
