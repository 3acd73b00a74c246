/*
 * Deprecated package-private callback that receives the Display to run against.
 */
package org.d2002.crossplatform.eclipse.swt.widgets;

import org.eclipse.swt.widgets.Display;

@Deprecated
interface RunnableRAP {

	public void run(Display display);

}
