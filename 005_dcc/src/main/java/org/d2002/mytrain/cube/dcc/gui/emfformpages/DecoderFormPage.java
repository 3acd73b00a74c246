/*
 * Builds the form page of a decoder in two grid columns: a label and a bound editor for each
 * attribute, with the kind of editor chosen from the attribute's type and whether it can be
 * changed. Below them come two full-width composites that other factories fill through
 * FactoryManager. The decoder is read from the binder, so it must be set before the content is
 * created.
 */
package org.d2002.mytrain.cube.dcc.gui.emfformpages;

import org.d2002.mytrain.core.emf.ewidget.EButtonBoolean;
import org.d2002.mytrain.core.emf.ewidget.ELabel.ELabelString;
import org.d2002.mytrain.core.emf.ewidget.ETextInteger;
import org.d2002.mytrain.core.emf.ewidget.ETextString;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedFormPage;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * The page of a decoder: its name, its address and the attributes kept in its CVs, then the areas
 * Activator.UWL_DECODERFORM_ACTION and UWL_DECODERFORM_CONFIGURATION that the factories fill.
 */
public class DecoderFormPage extends EObjectBindedFormPage<Decoder> {

	/**
	 * One label for each entry of FEATURES, in the same order; createFormContent indexes this
	 * array up to the length of FEATURES, so both arrays must keep the same count, fourteen each.
	 */
	private static final String[] LABELS = { "Adresse:", "ID utilisateur (CV105/106):", "Adresse programmée:", "Accélération (CV3):",
			"Décélération (CV4):", "Vitesse de démarrage (CV2):", "Vitesse moyenne (CV6):", "Vitesse maximale (CV5):", "Version (CV7):",
			"Fabricant (CV8):", "Courant continu (CV29):", "Sens inversé (CV29):", "Communication bidirectionnelle (CV29):",
			"Table de vitesse (CV29):" };

	/**
	 * Decoder feature ids: three named constants followed by ids given as numbers. Each one is
	 * looked up on the Decoder EClass and cast to EAttribute, so every id must name an attribute
	 * there.
	 */
	private static final int[] FEATURES = { Cube_dccPackage.DECODER__ADDRESS, Cube_dccPackage.DECODER__USER_ID,
			Cube_dccPackage.DECODER__PROGRAMMED_ADDRESS, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 };

	public DecoderFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		final ScrolledForm form = managedForm.getForm();
		form.setText("Decodeur Multi-fonction");
		toolkit.decorateFormHeading(form.getForm());
		Composite body = form.getBody();
		// Labels sit in the left column and editors in the right; the action and configuration
		// composites span both columns.
		body.setLayout(new GridLayout(2, false));

		toolkit.createLabel(body, "Nom:");
		// The name belongs to the shared identifiable-item class, so its attribute comes from
		// MyTrainPackage rather than Cube_dccPackage.
		add(toolkit, new ETextString(body, SWT.BORDER, (EAttribute) MyTrainPackage.Literals.IDENTIFIABLE_ITEM.getEStructuralFeature(MyTrainPackage.IDENTIFIABLE_ITEM__NAME)));
		for (int i = 0; i < FEATURES.length; i++) {
			toolkit.createLabel(body, LABELS[i]);
			EAttribute attribute = (EAttribute) Cube_dccPackage.Literals.DECODER.getEStructuralFeature(FEATURES[i]);
			Class<?> type = attribute.getEAttributeType().getInstanceClass();
			// The checks run in this order: a boolean attribute gets a check box even if it is
			// read-only, a read-only attribute of any other type gets a label, a changeable int
			// gets an integer field, and anything else gets a text field.
			if (type == boolean.class) {
				add(toolkit, new EButtonBoolean(body, SWT.CHECK, attribute));
			} else if (!attribute.isChangeable()) {
				add(toolkit, new ELabelString(body, SWT.NONE, attribute));
			} else if (type == int.class) {
				add(toolkit, new ETextInteger(body, SWT.BORDER, attribute));
			} else {
				add(toolkit, new ETextString(body, SWT.BORDER, attribute));
			}
		}

		Decoder decoder = (Decoder) getBinder().getModel();
		Composite actions = toolkit.createComposite(body);
		// The action row fills the width and spans both columns, so the contributed controls lie
		// in one row under the fields.
		actions.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		actions.setLayout(new RowLayout());
		FactoryManager.getInstance().createSWTControl(Activator.UWL_DECODERFORM_ACTION, decoder, actions);
		Composite configuration = toolkit.createComposite(body);
		// Unlike the action row, the configuration area also grows vertically and takes the space
		// left at the bottom of the form.
		configuration.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		configuration.setLayout(new GridLayout(1, false));
		FactoryManager.getInstance().createSWTControl(Activator.UWL_DECODERFORM_CONFIGURATION, decoder, configuration);
	}

	private void add(FormToolkit toolkit, Control control) {
		// Editors stretch across their column; adapt gives them the toolkit's form look and turns
		// on focus and keyboard tracking.
		control.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		toolkit.adapt(control, true, true);
	}

	/**
	 * Nothing extra to bind. All editors are created in createFormContent.
	 */
	@Override
	protected void createBinders() {
	}
}
