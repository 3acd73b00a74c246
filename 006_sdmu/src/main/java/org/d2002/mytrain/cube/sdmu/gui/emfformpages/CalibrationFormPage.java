/*
 * Builds the calibration form of a decoder's measured item: a selector bound to its SDMU
 * reference, one button per scenario action, and a table with step and speed columns.
 * createFormContent must create the table before createBinders binds it. The binder rebuilds every
 * row from the item's reporting list whenever that list changes, so the table fills as the
 * scenarios of DecoderMesuredItemController add their measures.
 */
package org.d2002.mytrain.cube.sdmu.gui.emfformpages;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.mytrain.core.emf.ewidget.binder.BinderMultiFeature;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedFormPage;
import org.d2002.mytrain.core.emf.ewidget.widget.EReferenceSelectionPanel;
import org.d2002.mytrain.cube.sdmu.controller.DecoderMesuredItemController;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DMIReporting;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DecoderMesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * The calibration page of a decoder: the SDMU that measures it, the speed-table actions and the
 * speed measured at each step.
 */
public class CalibrationFormPage extends EObjectBindedFormPage<DecoderMesuredItem> {

	/**
	 * Created in createFormContent and written to by the reporting binder.
	 */
	private Table table;

	public CalibrationFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		ScrolledForm form = managedForm.getForm();
		form.setText("Calibration");
		Composite body = form.getBody();
		toolkit.decorateFormHeading(form.getForm());
		FormToolkitHelper.paintBordersFor(toolkit, body);
		body.setLayout(new GridLayout(1, false));

		// Bound to the edited item's SDMU reference, so choosing an SDMU here sets the one that
		// Evaluate and Calibrate measure with.
		EReferenceSelectionPanel<DecoderMesuredItem> panel = new EReferenceSelectionPanel<DecoderMesuredItem>(body, SWT.NONE, "SDMU : ",
				SdmuPackage.Literals.MESURED_ITEM__SDMU, getBinder().getEValue()) {
		};
		panel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Composite buttons = toolkit.createComposite(body);
		// Three equal columns put the three action buttons on one row.
		buttons.setLayout(new GridLayout(3, true));
		createActionButton(buttons, DecoderMesuredItemController.ACTION_EVALUATE);
		createActionButton(buttons, DecoderMesuredItemController.ACTION_EXTRAPOLATE);
		createActionButton(buttons, DecoderMesuredItemController.ACTION_CALIBRATE);

		table = toolkit.createTable(body, SWT.BORDER | SWT.FULL_SELECTION);
		// The table grabs spare vertical space, with a preferred height of 300 pixels.
		GridData gd_table = new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1);
		gd_table.heightHint = 300;
		table.setLayoutData(gd_table);
		table.setHeaderVisible(true);
		for (String title : new String[] { "Cran", "Vitesse (km/h)" }) {
			TableColumn column = new TableColumn(table, SWT.RIGHT);
			column.setText(title);
			column.setWidth(120);
		}
	}

	/**
	 * The table follows the measures as the scenarios add them.
	 */
	@Override
	protected void createBinders() {
		BinderMultiFeature<DecoderMesuredItem> reporting = new BinderMultiFeature<DecoderMesuredItem>(getBinder()) {
			@Override
			protected void notifyValueChangedGUI(EStructuralFeature feature) {
				// A null feature is treated as a full refresh; changes to any other feature of the
				// item leave the table as it is.
				if (feature == null || feature == SdmuPackage.Literals.DECODER_MESURED_ITEM__REPORTING) {
					// Rows are rebuilt from scratch, so clearing the reporting list at the start
					// of a scenario empties the table. An evaluation then adds up to 28 rows, one
					// per step.
					table.removeAll();
					for (DMIReporting report : getBinder().getEValue().getReporting()) {
						// Speeds show one decimal, e.g. 12.34 becomes "12.3".
						new TableItem(table, SWT.NONE).setText(new String[] { String.valueOf(report.getStep()), String.format("%.1f", report.getSpeed()) });
					}
				}
			}
		};
		// Drawn on the table, which has no bound control to hand the value on to.
		reporting.setControl(table);
	}
}
