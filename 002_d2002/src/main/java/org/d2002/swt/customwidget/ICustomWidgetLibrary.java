package org.d2002.swt.customwidget;

/**
 * This interface ensures that all custom widget library contains the method getResourcePaths.
 *
 */
public interface ICustomWidgetLibrary {

		/**
		 * Returns the resource paths.
		 *
		 * @return the resource paths
		 */
		String[] getResourcePaths();
}
