/*
 * Plugs the SDMU device type into the application. It builds an SdmuController for each Sdmu
 * model, adds an SDMU form page to the object editor and places the controller's peering, connect
 * and disconnect actions in menus and toolbars. It also declares the foldered SDMU object
 * container, adds a creation button to the new-object wizard and registers a serial IP relay for
 * the speedometer. OBJECT_CONTAINER_ID ties the wizard button to the container: new Sdmu objects
 * are appended to the container looked up by that name.
 */
package org.d2002.mytrain.cube.sdmu.factory;

import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.manager.factory.IControllerFactory;
import org.d2002.mytrain.core.manager.factory.IMenuContributorFactory;
import org.d2002.mytrain.core.manager.factory.ISWTControlFactory;
import org.d2002.mytrain.core.manager.factory.IToolBarManager4;
import org.d2002.mytrain.core.manager.factory.UML;
import org.d2002.mytrain.core.manager.factory.UTBL;
import org.d2002.mytrain.core.manager.factory.UWLInceptionManager;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.manager.model.objectcontainer2.FolderedObjectContainerController;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerController;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerFactory;
import org.d2002.mytrain.core.manager.platform.HWPlatformManager;
import org.d2002.mytrain.core.manager.platform.IIPRelayFactory;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.d2002.mytrain.core.newwizard.NewWizardSelectorButton;
import org.d2002.mytrain.cube.sdmu.controller.ISdmuController;
import org.d2002.mytrain.cube.sdmu.controller.SdmuController;
import org.d2002.mytrain.cube.sdmu.gui.emfformpages.SdmuFormPage;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuFactory;
import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.wb.swt.ResourceManager;

public class SdmuFactory2 implements IIPRelayFactory, IObjectContainerFactory ,
			IControllerFactory<Sdmu, ISdmuController>,
			IEMFObjectEditorViewFactory<Sdmu>,
			IMenuContributorFactory<Sdmu>,
			ISWTControlFactory<Sdmu>
{
	/**
	 * The wizard looks up the container by this name. It matches the "SDMU" string passed when the
	 * container is built, so the two must change together.
	 */
	public static final String OBJECT_CONTAINER_ID = "SDMU" ;
	/**
	 * Relay name passed to buildSerialIPRelay.
	 */
	public static final String SPEEDOMETER_RELAY = "SpeedOMeter Bachrus" ;


	@Override
	public List<Class<Sdmu>> getClassSupported() {
		return Arrays.asList(Sdmu.class) ;
	}

	@Override
	public ISdmuController createController(Sdmu model) throws Exception {
		// Each call returns a new controller wrapping the given model; nothing is cached here.
		return new SdmuController(model) ;
	}

	@Override
	public void contributeToEMFObjectEditor(Sdmu model, EMFObjectEditor parent) throws Exception {
		SdmuFormPage sdmuPage = new SdmuFormPage(parent, "", "SDMU");
		// Unlike the decoder calibration page, this binder edits the Sdmu model itself rather than
		// a contributor.
		sdmuPage.getBinder().setModel(model);
		parent.addPage(sdmuPage);
	}

	@Override
	public void contributeToMenu(IContributionManager manager, Sdmu model, UML location) {
		SdmuController controller = FactoryManager.getInstance().getController(model,true);
		Assert.isNotNull(controller);
		// Each action is inserted just before the "edit" marker and after those already inserted,
		// so the menu reads peering, connect, disconnect, then edit.
		manager.insertBefore("edit",controller.getAction(SdmuController.ACTION_PEERING)) ;
		manager.insertBefore("edit",controller.getAction(SdmuController.ACTION_CONNECT)) ;
		manager.insertBefore("edit",controller.getAction(SdmuController.ACTION_DISCONNECT)) ;
	}

	@Override
	public void contributeToToolBar(IToolBarManager4 manager, Sdmu model, UTBL location) {
		SdmuController controller = FactoryManager.getInstance().getController(model,true);
		Assert.isNotNull(controller);
		// The same three actions are appended to the toolbar in the same order as in the menu.
		manager.add(controller.getAction(SdmuController.ACTION_PEERING)) ;
		manager.add(controller.getAction(SdmuController.ACTION_CONNECT)) ;
		manager.add(controller.getAction(SdmuController.ACTION_DISCONNECT)) ;
	}
	
	@Override
	public List<IObjectContainerController> createObjectContainers() {
		// Container for SDMU objects under the "cube/SDMUs" path, shown with the SDMU icon from
		// this plugin.
		FolderedObjectContainerController oc = new FolderedObjectContainerController (
				"cube/SDMUs",
				"SDMU",
				"SDMU",
				ResourceManager.getPluginImageDescriptor("org.d2002.mytrain.cube.sdmu","icons/misc/SDMU32.PNG"))
		{
			@Override
			public boolean acceptItem(ObjectFolder folder, EObject item) {
				// Only Sdmu instances are accepted into this container's folders; any other object
				// is refused.
				return item instanceof Sdmu ;
			}
		};
		// Sub-folders are allowed, so SDMU objects can be grouped beneath the container root.
		oc.setAcceptSubFolder(true);
		return Arrays.asList(oc) ;
	}
	
	@Override
	public void createGraphicalControl(UWL location, Sdmu model, UWLInceptionManager manager) {
		// This Activator is the core one, not the dcc Activator used by the decoder factory. The
		// button appears only at the wizard location, and only when an editor can currently be
		// opened.
		if(Activator.UWL_WIZARD.equals(location) && EMFObjectEditor.canOpenEditor()) {
			Button button = new NewWizardSelectorButton(manager.getParent(), SWT.NONE,"Nouvel SDMU","org.d2002.mytrain.cube.sdmu", "/icons/misc/SDMU32.PNG" );
			manager.addLast(button);
			button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// On click, a new Sdmu named "Nouvel SDMU" is added to the SDMU container's
					// items before its editor opens, so the editor gets an object already placed
					// in the model.
					Sdmu sdmu = SdmuFactory.eINSTANCE.createSdmu();
					sdmu.setName("Nouvel SDMU");
					ModelManager.getInstance().getResourceManager().getObjectContainerManager2()
					.getObjectContainerByName(OBJECT_CONTAINER_ID).getModel().getItems().add(sdmu);
					EMFObjectEditor.openEditor(sdmu);
				}
			});
		}
	
	
	}
	
	@Override
	public void buildIPRelays(HWPlatformManager platformManager) {
		// Registers one serial relay under SPEEDOMETER_RELAY, with a fixed numeric parameter and a
		// fixed device identifier.
		platformManager.buildSerialIPRelay(SPEEDOMETER_RELAY, 2005, "usb-SPROG_DCC_Bachrus_._MTS_DCC_Speedo_Interface-if00") ;
	}	
}
