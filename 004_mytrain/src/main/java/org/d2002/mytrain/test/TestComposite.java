package org.d2002.mytrain.test;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The /test page: each custom widget with a control that drives it.
 */
public class TestComposite extends Composite {

	public TestComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
	}
}
