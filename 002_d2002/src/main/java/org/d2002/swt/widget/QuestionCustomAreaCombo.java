/*
 * A dialog area with one combo listing labels, either given or taken from each item's toString.
 * The chosen index is stored in response.
 */
package org.d2002.swt.widget;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class QuestionCustomAreaCombo extends
		QuestionCustomAreaAbstract<Integer> {
	private List<?> items;
	private List<String> labels;

	public QuestionCustomAreaCombo(List<?> items, int defaultValue) {
		this(items, null, defaultValue);
	}

	public QuestionCustomAreaCombo(List<?> items, List<String> labels, int defaultValue) {
		this.response = defaultValue;
		this.items = items;
		this.labels = labels;

		// Generation des labels
		if (this.labels == null) {
			this.labels = new ArrayList<String>();
			for (Object item:this.items)
				this.labels.add(item.toString());
		}
		// Items and labels must have the same size so that an index means the same entry in both;
		// otherwise the assertion fails.
		Assert.isTrue(this.items.size() == this.labels.size());
	}

	@Override
	public Control createCustomArea(Composite parent) {
		// The parent's layout is replaced by a single-column grid.
		parent.setLayout(new GridLayout(1, false));
		final Combo combo = new Combo(parent, SWT.NONE);
		combo.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));
		for (String label : labels)
			combo.add(label);
		// A value of -1 leaves the combo with nothing selected. A default of 2 preselects the
		// third label.
		if (response != -1)
			combo.select(response);

		// Listener sur la sélection
		combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Each selection overwrites response with the index, which callers map back to the
				// matching entry in items.
				response = combo.getSelectionIndex();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		return combo;
	}
}
