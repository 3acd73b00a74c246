/*
 * Base for builders that add an extra dialog area and hold its typed answer in response.
 */
package org.d2002.swt.widget;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * An abstract QuestionCustomArea. 
 */
public abstract class QuestionCustomAreaAbstract<I> {
	protected I response= null;

	public abstract Control createCustomArea(Composite parent);
}
