package org.d2002.mytrain.cube.dcc.controller.commandstation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.manager.model.objectcontainer2.ObjectContainerManager2;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.preferences.PreferenceConstants;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;

/**
 * Keeps the active command station, the only one activated at a time, and the decoders of the
 * database.
 * <br />
 * CommandStationManager is a singleton, you can get the sole instance with the static method
 * getInstance().
 */
public class CommandStationManager {
	/** The object container of the command stations. */
	public static final String OBJECT_CONTAINER_COMMANDSTATION = "CommandStation";
	/** The object container of the decoders. */
	public static final String OBJECT_CONTAINER_DECODER = "Decoder";
	/** The core's trash box. */
	private static final String OBJECT_CONTAINER_TRASH = "Corbeille";

	private static CommandStationManager instance;

	public static synchronized CommandStationManager getInstance() {
		if (instance == null) {
			instance = new CommandStationManager();
		}
		return instance;
	}

	/**
	 * The controller of a model, created if needed.
	 */
	public <C> C getController(EObject model) {
		return FactoryManager.getInstance().getController(model, true);
	}

	/**
	 * The station activated last, as the preferences keep it.
	 */
	public CommandStation getActiveCommandStation() {
		return PreferenceConstants.getActiveCommandStation();
	}

	/**
	 * Whether the active station powers the main track.
	 */
	public boolean isActiveCommandReadyForMain() {
		CommandStation station = getActiveCommandStation();
		return station != null && CommandStationStatus.POWER_ON.equals(station.getStatus());
	}

	/**
	 * Deactivates the other active station, then activates this one; it becomes the active station
	 * if its activation succeeds.
	 */
	public IStatus activateCommandStation(IProgressMonitor monitor, ICommandStationController<?> controller) {
		CommandStation active = getActiveCommandStation();
		if (active != null && active != controller.getModel() && !CommandStationStatus.DEACTIVATED.equals(active.getStatus())) {
			IStatus res = this.<ICommandStationController<?>> getController(active).deactivate(monitor);
			if (!res.isOK()) {
				return res;
			}
		}
		IStatus res = controller.activate(monitor);
		if (res.isOK()) {
			PreferenceConstants.setActiveCommandStation(controller.getModel());
		}
		return res;
	}

	/**
	 * Takes the station saved as active to the start-up mode of the preferences: activated, then
	 * powered for POWER_ON.
	 */
	public IStatus startUp(IProgressMonitor monitor) {
		CommandStation station = getActiveCommandStation();
		CommandStationStatus status = PreferenceConstants.getAutoStartCommandStationStatus();
		if (station == null || status == null || status == CommandStationStatus.DEACTIVATED) {
			return Status.OK_STATUS;
		}
		ICommandStationController<?> controller = getController(station);
		IStatus res = activateCommandStation(monitor, controller);
		if (res.isOK() && status == CommandStationStatus.POWER_ON) {
			res = controller.powerSwitch(monitor, true);
		}
		return res;
	}

	/**
	 * The decoders of the database, those of the trash box too if asked.
	 */
	public List<Decoder> getDecoderList(boolean withTrash) {
		ObjectContainerManager2 containers = ModelManager.getInstance().getResourceManager().getObjectContainerManager2();
		List<Decoder> decoders = new ArrayList<Decoder>();
		for (String name : withTrash ? new String[] { OBJECT_CONTAINER_DECODER, OBJECT_CONTAINER_TRASH } : new String[] { OBJECT_CONTAINER_DECODER }) {
			for (Iterator<EObject> iterator = containers.getObjectContainerByName(name).getModel().eAllContents(); iterator.hasNext();) {
				EObject item = iterator.next();
				if (item instanceof Decoder) {
					decoders.add((Decoder) item);
				}
			}
		}
		return decoders;
	}

	public void addDecoderToDatabase(Decoder decoder) {
		ModelManager.getInstance().getResourceManager().getObjectContainerManager2().getObjectContainerByName(OBJECT_CONTAINER_DECODER).getModel().getItems().add(decoder);
	}
}
