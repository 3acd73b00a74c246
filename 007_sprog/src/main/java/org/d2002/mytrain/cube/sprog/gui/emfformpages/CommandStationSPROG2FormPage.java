/*
 * Builds the editor page of a SPROG station in a two-column grid: name and status fields, then the
 * list of its points with add and remove buttons, then a point editor and a point control panel
 * below. The list's input comes from the binder set up in createBinders. The list's selection
 * listener rebinds the editor and the panel to whichever point is picked, so those two composites
 * never show the station itself.
 */
package org.d2002.mytrain.cube.sprog.gui.emfformpages;

import org.d2002.mytrain.core.emf.ewidget.ELabel;
import org.d2002.mytrain.core.emf.ewidget.ETextString;
import org.d2002.mytrain.core.emf.ewidget.binder.BinderMonoFeature;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedFormPage;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.sprog.gui.widget.EPointConrollerComposite;
import org.d2002.mytrain.cube.sprog.gui.widget.EPointEditorComposite;
import org.d2002.mytrain.cube.sprog.model.sprog.CommandStationSPROG2;
import org.d2002.mytrain.cube.sprog.model.sprog.PointSPROG;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogFactory;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogPackage;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * The page of a SPROG station: its name and status, then its points, with the editor and the
 * control panel of the point selected in their list.
 */
public class CommandStationSPROG2FormPage extends EObjectBindedFormPage<CommandStationSPROG2> {
	/**
	 * Its input is the station handed on by the binder; its content and labels come from the
	 * editing domain's adapter factory.
	 */
	private ListViewer pointViewer;
	/**
	 * Both this editor and the control panel below are rebound to the list's first selected
	 * element, which is null when the selection is empty.
	 */
	private EPointEditorComposite pointEditor;
	private EPointConrollerComposite pointController;

	public CommandStationSPROG2FormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		ScrolledForm form = managedForm.getForm();
		form.setText("Centrale SPROG");
		toolkit.decorateFormHeading(form.getForm());
		Composite body = form.getBody();
		// Two columns: a caption on the left and its widget on the right; the editor and the panel
		// later span both.
		body.setLayout(new GridLayout(2, false));

		toolkit.createLabel(body, "Nom:");
		ETextString txtName = new ETextString(body, SWT.BORDER,
				(EAttribute) MyTrainPackage.Literals.IDENTIFIABLE_ITEM.getEStructuralFeature(MyTrainPackage.IDENTIFIABLE_ITEM__NAME));
		txtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		toolkit.adapt(txtName, true, true);

		toolkit.createLabel(body, "Etat:");
		ELabel<CommandStationStatus> lblStatus = new ELabel<CommandStationStatus>(body, SWT.NONE,
				(EAttribute) Cube_dccPackage.Literals.COMMAND_STATION.getEStructuralFeature(Cube_dccPackage.COMMAND_STATION__STATUS)) {
		};
		lblStatus.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		toolkit.adapt(lblStatus, false, false);

		toolkit.createLabel(body, "Aiguilles:").setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		Composite points = toolkit.createComposite(body);
		points.setLayout(new GridLayout(2, false));
		pointViewer = new ListViewer(points, SWT.BORDER | SWT.V_SCROLL);
		// The list spans one column and two rows, so the add and remove buttons stack beside it in
		// the two-column points composite.
		GridData gdList = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 2);
		gdList.widthHint = 200;
		gdList.heightHint = 80;
		pointViewer.getControl().setLayoutData(gdList);
		AdapterFactory adapterFactory = ModelManager.getInstance().getEditingDomain().getAdapterFactory();
		pointViewer.setContentProvider(new AdapterFactoryContentProvider(adapterFactory));
		pointViewer.setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
		pointViewer.addSelectionChangedListener(event -> {
			// getFirstElement gives null on an empty selection, which unbinds both composites.
			Object point = ((IStructuredSelection) event.getSelection()).getFirstElement();
			pointEditor.getBinder().setModel(point);
			pointController.getBinder().setModel(point);
		});
		Button btnAdd = toolkit.createButton(points, "Ajouter une aiguille", SWT.PUSH);
		btnAdd.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		btnAdd.addListener(SWT.Selection, event -> {
			PointSPROG point = (PointSPROG) SprogFactory.eINSTANCE.create(SprogPackage.Literals.POINT_SPROG);
			// The default name counts from the current number of points: with two points, the new
			// one is called Aiguille 3.
			point.eSet(SprogPackage.Literals.POINT_SPROG__NAME, "Aiguille " + (getBinder().getEValue().getPoint().size() + 1));
			// The selection is set only after the add, so the point that the listener hands to the
			// editor and the panel is already owned by the station.
			getBinder().getEValue().getPoint().add(point);
			pointViewer.setSelection(new StructuredSelection(point));
		});
		Button btnRemove = toolkit.createButton(points, "Supprimer l'aiguille", SWT.PUSH);
		btnRemove.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		btnRemove.addListener(SWT.Selection, event -> {
			// Removes the first selected point from the station's containment list.
			getBinder().getEValue().getPoint().remove(pointViewer.getStructuredSelection().getFirstElement());
		});

		// The editor and the panel each span both columns of the body, under the fields above.
		pointEditor = new EPointEditorComposite(body, SWT.NONE);
		pointEditor.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		pointController = new EPointConrollerComposite(body, SWT.NONE);
		pointController.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		// They show the selected point, not the station that the page hands on.
		pointEditor.getBinder().setModel(null);
		pointController.getBinder().setModel(null);
	}

	/**
	 * The list shows the points of the station the page is bound to.
	 */
	@Override
	protected void createBinders() {
		// The binder's value type is the station itself, so each station the page is bound to
		// becomes the list's input.
		new BinderMonoFeature<CommandStationSPROG2, CommandStationSPROG2>(getBinder()) {
			@Override
			protected void notifyValueChangedGUI(CommandStationSPROG2 value) {
				pointViewer.setInput(value);
			}
		}.setEStructuralFeatures();
	}
}
