/*
 * Names the one script resource, d2002CW.js, that this custom widget library supplies.
 */
package org.d2002.swt.widget.common;

import org.d2002.swt.customwidget.ICustomWidgetLibrary;

public class d2002CW implements ICustomWidgetLibrary {
	@Override
	public String[] getResourcePaths() {
		return new String[] { "d2002CW.js" };
	}
}
