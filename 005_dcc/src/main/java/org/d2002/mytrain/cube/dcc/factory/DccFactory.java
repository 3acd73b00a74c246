/*
 * Serves as the DCC plug-in's factory for Decoder objects: it builds a DecoderController and a
 * form page for each decoder, and sets up the two folder containers that hold command stations and
 * decoders in the database. Creating the containers also schedules a background job that starts up
 * the active command station through CommandStationManager. Menus and toolbars get nothing from
 * this factory.
 */
package org.d2002.mytrain.cube.dcc.factory;

import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.manager.factory.IToolBarManager4;
import org.d2002.mytrain.core.manager.factory.UML;
import org.d2002.mytrain.core.manager.factory.UTBL;
import org.d2002.mytrain.core.manager.model.objectcontainer2.FolderedObjectContainerController;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerController;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerFactory;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.controller.decoder.IDecoderFactory;
import org.d2002.mytrain.cube.dcc.gui.emfformpages.DecoderFormPage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.core.runtime.jobs.IJobFunction;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IContributionManager;

/**
 * The decoders' controller and page, and the object containers of the command stations and of the
 * decoders.
 */
public class DccFactory implements IObjectContainerFactory, IDecoderFactory<Decoder, DecoderController> {

	@Override
	public List<Class<Decoder>> getClassSupported() {
		// Decoder is the only supported class, and the list returned by Arrays.asList has a fixed
		// size.
		return Arrays.asList(Decoder.class);
	}

	@Override
	public DecoderController createController(Decoder model) throws Exception {
		// Each call builds a new controller, and that controller adds its own content adapter to
		// the model's adapters.
		return new DecoderController(model);
	}

	@Override
	public void contributeToEMFObjectEditor(Decoder model, EMFObjectEditor parent) throws Exception {
		DecoderFormPage page = new DecoderFormPage(parent, "", "Décodeur");
		// The model goes to the binder before the page joins the editor, because
		// DecoderFormPage.createFormContent reads the decoder back through getBinder().getModel()
		// to fill its action and configuration areas.
		page.getBinder().setModel(model);
		parent.addPage(page);
	}

	/**
	 * The decoder's own controller has no action; its contributors bring theirs.
	 */
	@Override
	public void contributeToMenu(IContributionManager manager, Decoder model, UML location) {
	}

	@Override
	public void contributeToToolBar(IToolBarManager4 manager, Decoder model, UTBL location) {
	}

	/**
	 * Called once, while ModelManager loads the database: once it is loaded, the active command
	 * station is taken to its start-up mode.
	 */
	@Override
	public List<IObjectContainerController> createObjectContainers() {
		// The cast picks the IJobFunction overload of Job.create, so the status that startUp
		// returns becomes the job's result; the job runs in the background, apart from the thread
		// that builds the containers.
		Job.create("Démarrage de la centrale", (IJobFunction) monitor -> CommandStationManager.getInstance().startUp(monitor)).schedule();
		FolderedObjectContainerController stations = new FolderedObjectContainerController("cube/CommandStations",
				CommandStationManager.OBJECT_CONTAINER_COMMANDSTATION, "Centrales", null) {
			@Override
			public boolean acceptItem(ObjectFolder folder, EObject item) {
				return item instanceof CommandStation;
			}
		};
		FolderedObjectContainerController decoders = new FolderedObjectContainerController("cube/Decoders",
				CommandStationManager.OBJECT_CONTAINER_DECODER, "Décodeurs", null) {
			@Override
			public boolean acceptItem(ObjectFolder folder, EObject item) {
				return item instanceof Decoder;
			}
		};
		// Only the decoders' container lets its folders hold subfolders; the stations' container
		// keeps its default setting.
		decoders.setAcceptSubFolder(true);
		return Arrays.asList(stations, decoders);
	}
}
