/*
 * Inherits the SWT constants and adds three flags, at bits 26, 5 and 6.
 */
package org.d2002.crossplatform.eclipse.swt;

public class SWT extends org.eclipse.swt.SWT {

	public static final int RIGHT_TO_LEFT          = 1 << 26;

	public static final int TRAVERSE_ARROW_PREVIOUS = 1 << 5;
	public static final int TRAVERSE_ARROW_NEXT     = 1 << 6;
}
