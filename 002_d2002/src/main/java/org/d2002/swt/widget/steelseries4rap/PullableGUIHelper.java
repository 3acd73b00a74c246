package org.d2002.swt.widget.steelseries4rap;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This Class is used to pull the GUI-Values from the application:
 * it checks the widgets recursively for implementations of the interface IPullableGUI
 * and calls their update method.
 */
public class PullableGUIHelper {

	/**
	 * Depth-first over all descendants; an exception from one update is printed and the walk goes
	 * on.
	 */
	public static void updateGUIValues(final Composite composite) {
		//test all children for implementation of IPullableGUI
		for (final Control child : composite.getChildren()) {
			//now call update of children if instance and if not disposed:
			if (child instanceof IPullableGUI && !child.isDisposed()) {
				try {
					((IPullableGUI) child).updateGUIValues();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}

			//recursion (also available for container-objects):
			if (child instanceof Composite) {
				// A control that is both IPullableGUI and a Composite is updated before its
				// children.
				PullableGUIHelper.updateGUIValues((Composite) child);
			}
		}
	}
}
