/*
 * Connects the CommandStationSPROG2 model to the rest of the application. It builds a controller
 * for a model, adds a form page to the object editor, and puts the controller's actions into
 * context menus and tool bars. It also offers a wizard button that carries a new, empty station,
 * and registers the serial relays for the SPROG hardware. The menu and tool bar contributions look
 * up the controller through FactoryManager and assert that it is not null, so they depend on that
 * lookup finding a controller for the model. The relays registered in buildIPRelays all use the
 * port constant of CommandStationSPROG2Controller.
 */
package org.d2002.mytrain.cube.sprog.factory;

import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.manager.factory.ISWTControlFactory;
import org.d2002.mytrain.core.manager.factory.IToolBarManager4;
import org.d2002.mytrain.core.manager.factory.UML;
import org.d2002.mytrain.core.manager.factory.UTBL;
import org.d2002.mytrain.core.manager.factory.UWLInceptionManager;
import org.d2002.mytrain.core.manager.platform.HWPlatformManager;
import org.d2002.mytrain.core.manager.platform.IIPRelayFactory;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.newwizard.NewWizardSelectorButton;
import org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController;
import org.d2002.mytrain.cube.dcc.controller.commandstation.ICommandStationFactory;
import org.d2002.mytrain.cube.sprog.controller.commandstation.CommandStationSPROG2Controller;
import org.d2002.mytrain.cube.sprog.gui.emfformpages.CommandStationSPROG2FormPage;
import org.d2002.mytrain.cube.sprog.model.sprog.CommandStationSPROG2;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogFactory;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;

public class SPROGFactory2 
	implements  IIPRelayFactory,
				ICommandStationFactory<CommandStationSPROG2, CommandStationSPROG2Controller> {
	/**
	 * Used as the relay name for every serial relay that buildIPRelays registers.
	 */
	public static final String	SPROG_RELAY	= "SPROG"; //$NON-NLS-1$

	/**
	 * return the model supported by this controller factory
	 */
	public List<Class<CommandStationSPROG2>> getClassSupported() {
		// A one-element list built with Arrays.asList, which is fixed-size, so callers cannot add
		// to or remove from it.
		return Arrays.asList(CommandStationSPROG2.class);
	}

	@Override
	public void contributeToEMFObjectEditor(	CommandStationSPROG2 model, 
												EMFObjectEditor parent) 
												throws Exception {
		// The page gets an empty id and the title Introduction. Its binder receives the model
		// before the page is added, so the page is already bound when the editor takes it.
		CommandStationSPROG2FormPage formPage = 
				new CommandStationSPROG2FormPage(parent,"","Introduction");
		formPage.getBinder().setModel(model);
		parent.addPage(formPage);
	}

	@Override
	public CommandStationSPROG2Controller createController(
			CommandStationSPROG2 model) 
			throws Exception {
		return new CommandStationSPROG2Controller(model);
	}
	
	@Override
	public void contributeToMenu(	IContributionManager manager, 
									CommandStationSPROG2 model, 
									UML location) {
		// The second argument to getController is true here, as it is in the tool bar contribution
		// and in the knob listener of the point controller composite.
		CommandStationSPROG2Controller controller = 
				FactoryManager.getInstance().getController(model, true);	
		// Eclipse Assert throws an AssertionFailedException on null, so a missing controller stops
		// the contribution before any action is inserted.
		Assert.isNotNull(controller);
		// Each item goes in just before the item with id edit, after the items inserted earlier.
		// The menu therefore reads activate, deactivate, power on, power off, a separator, then
		// detect decoder, all above edit.
		manager.insertBefore("edit", 	controller.getAction(	AbstractCommandStationController.ACTION_ACTIVATE));
		manager.insertBefore("edit", 	controller.getAction(	AbstractCommandStationController.ACTION_DEACTIVATE));
		manager.insertBefore("edit", 	controller.getAction(	AbstractCommandStationController.ACTION_POWERON));
		manager.insertBefore("edit", 	controller.getAction(	AbstractCommandStationController.ACTION_POWEROFF));	
		manager.insertBefore("edit",	new Separator());
		manager.insertBefore("edit",	controller.getAction(	AbstractCommandStationController.ACTION_DETECTDECODER));
	}
	
	@Override
	public void contributeToToolBar(IToolBarManager4 manager, CommandStationSPROG2 model, UTBL location) {
		CommandStationSPROG2Controller controller = 
				FactoryManager.getInstance().getController(model, true);	
		Assert.isNotNull(controller);
		// The same actions are appended in the same order as in the menu, but without the
		// separator.
		manager.add(controller.getAction(	AbstractCommandStationController.ACTION_ACTIVATE));
		manager.add(controller.getAction(	AbstractCommandStationController.ACTION_DEACTIVATE));
		manager.add(controller.getAction(	AbstractCommandStationController.ACTION_POWERON));
		manager.add(controller.getAction(	AbstractCommandStationController.ACTION_POWEROFF));	
		manager.add(controller.getAction(	AbstractCommandStationController.ACTION_DETECTDECODER));
	}

	@Override
	public void createGraphicalControl(ISWTControlFactory.UWL location,CommandStationSPROG2 model, UWLInceptionManager manager) {
		// Only the wizard location gets a control; for any other location nothing is added.
		if (Activator.UWL_WIZARD.equals(location)) {
			// A new model object is created on each call and handed to the wizard button as the
			// item it carries.
			IdentifiableItem item = SprogFactory.eINSTANCE.createCommandStationSPROG2();
			manager.addLast(new NewWizardSelectorButton(manager.getParent(),
														SWT.NONE, 
														"Nouvelle centrale SPROG", 
														"CommandStation", 
														item));
		}
	}

	/**
	 * All three relays share the relay name and the port; only the device name differs. A
	 * further hardware variant needs one more line here.
	 */
	public void buildIPRelays(HWPlatformManager platformManager) {
		// The port comes from the controller's constant, so the relays and the controller use the
		// same port.
		platformManager.buildSerialIPRelay(SPROG_RELAY, CommandStationSPROG2Controller.SPROG_PORT, "USB_SPROG_DCC_SPROG_DECODER_PROGRAMMER_feedcode_if00-port");
		platformManager.buildSerialIPRelay(SPROG_RELAY, CommandStationSPROG2Controller.SPROG_PORT, "usb-SPROG_DCC_SPROG_IIv3_DCC_Programmer-if00");
		platformManager.buildSerialIPRelay(SPROG_RELAY, CommandStationSPROG2Controller.SPROG_PORT, "usb-SPROG_DCC_SPROG_3_DCC_Programmer-if00");
	}
}
