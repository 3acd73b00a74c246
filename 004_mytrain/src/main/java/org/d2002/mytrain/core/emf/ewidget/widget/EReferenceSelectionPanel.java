/*
 * Composite with one labelled row that selects the value of a structural feature on a model of
 * type M. A two-column grid holds a bold, right-aligned label and a stretching ECombo2 built for
 * that feature. A form toolkit styles the widgets and is disposed with the panel, and the model
 * goes to the binder only after the contents exist.
 */
package org.d2002.mytrain.core.emf.ewidget.widget;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.mytrain.core.emf.ewidget.ECombo2;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.util.misc.FontHelper;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public abstract class EReferenceSelectionPanel<M extends EObject> extends EObjectBindedComposite<M> {
	/**
	 * Bound to the display of the calling thread, so the panel must be constructed on the UI
	 * thread.
	 */
	private final FormToolkit toolkit = new FormToolkit(Display.getCurrent());
	private Label label;
	private ECombo2 combo;
	private String text;
	private EStructuralFeature eFeature;

	public EReferenceSelectionPanel(Composite parent, int style, String text, EStructuralFeature eFeature, M model) {
		super(parent, style);
		this.eFeature = eFeature;
		this.text = text;
		// Runs before setModel so the label and combo already exist as children when the binder
		// receives the model.
		createContents();
		getBinder().setModel(model);
	}

	private void createContents() {
		// The toolkit is owned by this panel and is released only when the panel is disposed.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				toolkit.dispose();
			}
		});
		toolkit.adapt(this);
		FormToolkitHelper.paintBordersFor(this.toolkit, this);
		// Two columns with no margins: the label on the left, the combo on the right.
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		setLayout(gridLayout);

		label = new Label(this, SWT.NONE);
		GridData gd_label = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		// A fixed width hint of 128 lines up labels of panels stacked one above the other.
		gd_label.widthHint = 128;
		label.setLayoutData(gd_label);
		toolkit.adapt(label, true, true);
		label.setText(text);
		FontHelper.modifyFont(label, SWT.BOLD, null, null, null);

		// The combo shows entries through the model manager's shared label provider and grabs the
		// spare width.
		combo = new ECombo2(this, SWT.NONE, eFeature, ModelManager.getInstance().getLabelProvider());
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.adapt(combo);
	}
}
