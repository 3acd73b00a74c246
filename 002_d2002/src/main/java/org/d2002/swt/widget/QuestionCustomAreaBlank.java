/*
 * A builder that adds no extra area, so the dialog shows only its message and response stays null.
 */
package org.d2002.swt.widget;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A blank QuestionCustomArea. 
 */
public class QuestionCustomAreaBlank extends
		QuestionCustomAreaAbstract<String> {
	@Override
	public Control createCustomArea(Composite parent) {
		// Pas de response
		return null;
	}
}
