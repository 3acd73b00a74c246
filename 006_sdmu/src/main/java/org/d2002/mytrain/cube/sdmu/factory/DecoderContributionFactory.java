/*
 * Attaches speed-calibration support to DCC decoder models. For a Decoder it creates a
 * DecoderMesuredItem contributor, and for that item a DecoderMesuredItemController. It then
 * exposes the item's extrapolate, evaluate and calibrate actions in the menu, the toolbar and the
 * decoder form, and adds a Calibration editor page and an SDMU reference selector. Each UI entry
 * point first asks FactoryManager for the decoder's controller. It then finds the measured item
 * among the decoder's contributors with ContributionHelper and fetches that item's controller, so
 * the lookup must come after the decoder controller call.
 */
package org.d2002.mytrain.cube.sdmu.factory;

import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.core.emf.actionbarcontributor.MyTrainMenuManager;
import org.d2002.mytrain.core.emf.ewidget.widget.EReferenceSelectionPanel;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.manager.factory.IMenuContributorFactory;
import org.d2002.mytrain.core.manager.factory.ISWTControlFactory;
import org.d2002.mytrain.core.manager.factory.IToolBarManager4;
import org.d2002.mytrain.core.manager.factory.UML;
import org.d2002.mytrain.core.manager.factory.UTBL;
import org.d2002.mytrain.core.manager.factory.UWLInceptionManager;
import org.d2002.mytrain.core.manager.model.contributor.ContributionHelper;
import org.d2002.mytrain.core.manager.model.contributor.IContributionFactory;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.sdmu.controller.DecoderMesuredItemController;
import org.d2002.mytrain.cube.sdmu.gui.emfformpages.CalibrationFormPage;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DecoderMesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuFactory;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.swt.SWT;

public class DecoderContributionFactory implements
		IContributionFactory<Decoder, DecoderController, DecoderMesuredItem, DecoderMesuredItemController>,
		IEMFObjectEditorViewFactory<Decoder>,
		IMenuContributorFactory<Decoder>,
		ISWTControlFactory<Decoder>
{

	@Override
	public List<Class<Decoder>> getClassSupported() {
		// Lists Decoder as the single supported class; Arrays.asList gives a fixed-size list, so
		// callers cannot add to it.
		return Arrays.asList(Decoder.class);
	}

	@Override
	public DecoderMesuredItem createContributor(Decoder model) {
		// The decoder argument is not read: each call returns a new, empty measured item from the
		// generated EMF factory singleton, and no link to the decoder is made here.
		return SdmuFactory.eINSTANCE.createDecoderMesuredItem();
	}
	
	@Override
	public DecoderMesuredItemController createContributorController(DecoderMesuredItem model) throws Exception {
		return new DecoderMesuredItemController(model);
	}
	
	@Override
	public void contributeToEMFObjectEditor(Decoder model, EMFObjectEditor parent) throws Exception {
		// The decoder's controller comes first: it adds the measured item and its controller.
		FactoryManager.getInstance().getController(model, true);
		CalibrationFormPage calibrationPage = new CalibrationFormPage(parent, "", "Calibration");
		// The page's binder edits the decoder's DecoderMesuredItem contributor, not the decoder
		// itself, so the item must already be attached when this lookup runs.
		calibrationPage.getBinder().setModel(ContributionHelper.getContributorByClass(model,DecoderMesuredItem.class));
		parent.addPage(calibrationPage);
	}
	@Override
	public void contributeToMenu(IContributionManager manager, Decoder model, UML location) {
		// The result is discarded; the call is made only for its effect, as in the editor path,
		// before the contributor lookup on the next line.
		FactoryManager.getInstance().getController(model, true);
		DecoderMesuredItemController controller =
				FactoryManager.getInstance().getController(ContributionHelper.getContributorByClass(model,DecoderMesuredItem.class),true);
		// Assert.isNotNull throws an AssertionFailedException when no controller comes back, which
		// stops the menu build before any entry is added.
		Assert.isNotNull(controller);
		MyTrainMenuManager menu = new MyTrainMenuManager("Réglage de la vitesse");
		// The submenu lands just before the "edit" marker and holds extrapolate, evaluate and
		// calibrate, in that order.
		manager.insertBefore("edit",menu);
		menu.add(controller.getAction(DecoderMesuredItemController.ACTION_EXTRAPOLATE));
		menu.add(controller.getAction(DecoderMesuredItemController.ACTION_EVALUATE));
		menu.add(controller.getAction(DecoderMesuredItemController.ACTION_CALIBRATE));
	}

	@Override
	public void contributeToToolBar(IToolBarManager4 manager,Decoder  model, UTBL location) {
		FactoryManager.getInstance().getController(model, true);
		DecoderMesuredItemController controller =
				FactoryManager.getInstance().getController(ContributionHelper.getContributorByClass(model,DecoderMesuredItem.class),true);
		Assert.isNotNull(controller);
		// Unlike the menu, the toolbar gets no submenu: the three actions are appended straight
		// onto it in the same order.
		manager.add(controller.getAction(DecoderMesuredItemController.ACTION_EXTRAPOLATE));
		manager.add(controller.getAction(DecoderMesuredItemController.ACTION_EVALUATE));
		manager.add(controller.getAction(DecoderMesuredItemController.ACTION_CALIBRATE));
	}
	@Override
	public void createGraphicalControl(UWL location, Decoder model, UWLInceptionManager manager) {
		FactoryManager.getInstance().getController(model, true);
		// The two location checks are independent. The action location appends the three actions
		// and the configuration location appends the SDMU selector. Any other location gets
		// nothing beyond the controller call above.
		if(Activator.UWL_DECODERFORM_ACTION.equals(location)) {
			DecoderMesuredItemController controller = FactoryManager.getInstance()
					.getController(ContributionHelper.getContributorByClass(model,DecoderMesuredItem.class),true);
			manager.addLast(controller.getAction(DecoderMesuredItemController.ACTION_EXTRAPOLATE));
			manager.addLast(controller.getAction(DecoderMesuredItemController.ACTION_EVALUATE));
			manager.addLast(controller.getAction(DecoderMesuredItemController.ACTION_CALIBRATE));
		}
		
		if(Activator.UWL_DECODERFORM_CONFIGURATION.equals(location)) {
			// The panel edits the MESURED_ITEM__SDMU reference of the decoder's measured item, is
			// labelled "SDMU : " and is parented on the manager's composite.
			EReferenceSelectionPanel<DecoderMesuredItem> panel = new EReferenceSelectionPanel<DecoderMesuredItem>(manager.getParent(),
					SWT.NONE,"SDMU : ",
					SdmuPackage.Literals.MESURED_ITEM__SDMU,
					ContributionHelper.getContributorByClass(model,DecoderMesuredItem.class)) {} ;
			manager.addLast(panel);
			
		}
	}
	
}
