/*
 * Builds one bordered text field that fills its row, prefilled from the inherited response when
 * that is not null. Each edit copies the text back into response, so response always holds the
 * field's latest content.
 */
package org.d2002.swt.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class QuestionCustomAreaText extends QuestionCustomAreaAbstract<String> {

	@Override
	public Control createCustomArea(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		if(response!=null)
			text.setText(response);

		text.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent event) {
				response = text.getText();
			}
		});

		return text;
	}


}
