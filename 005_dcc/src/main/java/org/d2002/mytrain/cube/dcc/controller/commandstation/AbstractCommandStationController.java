/*
 * Base class for a command-station controller: it keeps a weak link to the station model and
 * exposes activation, power switching, decoder detection on the programming track and accessory
 * switching as UI actions and as final methods. Subclasses supply only the three `*Impl` hooks,
 * and the final wrappers around them show successful results through `AlarmManager2` and turn
 * exceptions into error statuses. The station status stored in the model drives which actions are
 * enabled, through `updateActionsState`. Decoder detection reads CVs from the track, ranks known
 * decoders, lets the user pick one in a wizard, then reads and writes the CVs that the pick calls
 * for.
 */
package org.d2002.mytrain.cube.dcc.controller.commandstation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.core.alarm.AlarmManager2;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.controller.util.DccHelper;
import org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack.ProgrammingTrackWizard;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariableStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.swt.action.ActionProvider;
import org.d2002.swt.action.IActionProvider;
import org.d2002.swt.job.IShellRunnableWithException;
import org.d2002.swt.job.JobAction;
import org.d2002.swt.job.JobAnyWhere;
import org.d2002.util.misc.InvisibleException;
import org.d2002.util.misc.Misc;
import org.d2002.util.misc.UniqueList;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractCommandStationController<T extends CommandStation> extends ActionProvider
		implements ICommandStationController<T>, IActionProvider {
	/**
	 * The model is held weakly, so `getModel` returns null once nothing else keeps the station
	 * model alive.
	 */
	private WeakReference<T> modelWR;



	/**
	 * Hooks that each subclass implements for the station hardware; they are reached only through
	 * the final `activate`, `deactivate` and `powerSwitch` wrappers, which add result display and
	 * exception handling.
	 */
	protected abstract IStatus activateImpl(IProgressMonitor monitor);

	protected abstract IStatus deactivateImpl(IProgressMonitor monitor);

	protected abstract IStatus powerSwitchImpl(IProgressMonitor monitor, boolean turnOn);

	/**
	 * The field has no initializer, so it is always null here and is always set; the assert then
	 * checks that the reference holds the given model. `updateActionsState` aligns the enabled
	 * flags with the model's current status.
	 */
	public AbstractCommandStationController(T model) {
		if (modelWR == null) {
			modelWR = new WeakReference<T>(model);
		}
		Assert.isTrue(modelWR.get().equals(model));

		updateActionsState();
	}

	@Override
	public T getModel() {
		return modelWR.get();
	}

	/**
	 * Any status other than `SERVICE` clears the decoder recorded on the programming track, so a
	 * stale detection never outlives service mode.
	 */
	protected void commandStationStatusChanged(CommandStationStatus status) {
		getModel().setStatus(status);
		if (!status.equals(CommandStationStatus.SERVICE)) {
			if (getModel().getDecoderOnProgrammingTrack() != null) {
				getModel().setDecoderOnProgrammingTrack(null);
			}
		}
		updateActionsState();
	}

	/**
	 * Ids under which `makeActions` registers each action and `updateActionsState` looks it up
	 * again.
	 */
	public static final String ACTION_ACTIVATE = ActionProvider.createId(ICommandStationController.class,
			"activate");

	public static final String ACTION_DEACTIVATE = ActionProvider.createId(ICommandStationController.class,
			"deactivate");

	public static final String ACTION_POWERON = ActionProvider.createId(ICommandStationController.class,
			"poweron");
	public static final String ACTION_POWEROFF = ActionProvider.createId(ICommandStationController.class,
			"poweroff");
	public static final String ACTION_DETECTDECODER = ActionProvider.createId(ICommandStationController.class,
			"detectDecoder");

	
	/**
	 * Each action runs as a job and reports its outcome in a dialog through `openActionStatus`, so
	 * its `run` returns OK even when the operation failed; only the detection action returns the
	 * real status.
	 */
	protected void makeActions() {

		{
			Action action = new JobAction() {
				@Override
				public IStatus run(IProgressMonitor monitor) throws Exception {
					// Activation goes through `CommandStationManager` with this controller, not
					// through `activate` directly.
					IStatus res = CommandStationManager.getInstance().activateCommandStation(monitor,
							AbstractCommandStationController.this);
					JobAnyWhere.openActionStatus(monitor, getText(), res, false);
					return Status.OK_STATUS;
				}
			};
			action.setText("Activation");
			addAction(action, ACTION_ACTIVATE);
		}
		{
			Action action = new JobAction() {
				@Override
				public IStatus run(IProgressMonitor monitor) throws Exception {
					IStatus res = deactivate(monitor);
					JobAnyWhere.openActionStatus(monitor, getText(), res, false);
					return Status.OK_STATUS;
				}
			};
			action.setText("Deactivation");
			addAction(action, ACTION_DEACTIVATE);
		}
		{
			Action action = new JobAction() {
				@Override
				public IStatus run(IProgressMonitor monitor) throws Exception {
					IStatus res = powerSwitch(monitor, true);
					JobAnyWhere.openActionStatus(monitor, getText(), res, false);
					return Status.OK_STATUS;
				}
			};
			action.setText("Mise sous tension");
			addAction(action, ACTION_POWERON);
		}
		{
			Action action = new JobAction() {
				@Override
				public IStatus run(IProgressMonitor monitor) throws Exception {
					IStatus res = powerSwitch(monitor, false);
					JobAnyWhere.openActionStatus(monitor, getText(), res, false);
					return Status.OK_STATUS;
				}
			};
			action.setText("Mise hors tension");
			addAction(action, ACTION_POWEROFF);
		}
		{
			Action action = new JobAction() {
				@Override
				public IStatus run(IProgressMonitor monitor) throws Exception {
					IStatus res = detectDecoderOnProgrammingTrack(monitor, false);

					JobAnyWhere.openActionStatus(monitor, getText(), res, false);
					return res;
				}

			};
			action.setText("Detection du decodeur sur la voie de service");
			addAction(action, ACTION_DETECTDECODER);
		}
	}

	/**
	 * One case per station status sets all five action flags. For example, `POWER_OFF` enables
	 * deactivate, power-on and detection, and disables activate and power-off. A status with no
	 * case leaves the flags as they were.
	 */
	protected void updateActionsState() {
		switch (getModel().getStatus()) {
		case ACTIVATING: {
			getAction(ACTION_ACTIVATE).setEnabled(false);
			getAction(ACTION_DEACTIVATE).setEnabled(true);
			getAction(ACTION_POWERON).setEnabled(false);
			getAction(ACTION_POWEROFF).setEnabled(false);
			getAction(ACTION_DETECTDECODER).setEnabled(false);
			break;

		}
		case DEACTIVATED: {
			getAction(ACTION_ACTIVATE).setEnabled(true);
			getAction(ACTION_DEACTIVATE).setEnabled(false);
			getAction(ACTION_POWERON).setEnabled(false);
			getAction(ACTION_POWEROFF).setEnabled(false);
			getAction(ACTION_DETECTDECODER).setEnabled(false);
			break;

		}
		case POWER_ON: {
			getAction(ACTION_ACTIVATE).setEnabled(false);
			getAction(ACTION_DEACTIVATE).setEnabled(true);
			getAction(ACTION_POWERON).setEnabled(false);
			getAction(ACTION_POWEROFF).setEnabled(true);
			getAction(ACTION_DETECTDECODER).setEnabled(true);
			break;

		}
		case POWER_OFF: {
			getAction(ACTION_ACTIVATE).setEnabled(false);
			getAction(ACTION_DEACTIVATE).setEnabled(true);
			getAction(ACTION_POWERON).setEnabled(true);
			getAction(ACTION_POWEROFF).setEnabled(false);
			getAction(ACTION_DETECTDECODER).setEnabled(true);
			break;
		}
		case OVERLOAD: {
			getAction(ACTION_ACTIVATE).setEnabled(false);
			getAction(ACTION_DEACTIVATE).setEnabled(true);
			getAction(ACTION_POWERON).setEnabled(true);
			getAction(ACTION_POWEROFF).setEnabled(true);
			getAction(ACTION_DETECTDECODER).setEnabled(false);
			break;
		}
		case SERVICE: {
			getAction(ACTION_ACTIVATE).setEnabled(false);
			getAction(ACTION_DEACTIVATE).setEnabled(true);
			getAction(ACTION_POWERON).setEnabled(true);
			getAction(ACTION_POWEROFF).setEnabled(true);
			getAction(ACTION_DETECTDECODER).setEnabled(true);
			
			break;

		}
		}
	}

	/**
	 * A failed status is only returned, not displayed; an exception from the hook comes back as an
	 * error status, so callers never see it thrown.
	 */
	@Override
	public final IStatus activate(IProgressMonitor monitor) {
		try {
			IStatus res = activateImpl(monitor);
			if (res.isOK()) {
				AlarmManager2.getInstance().displayActionResult("Activation", getModel(), res);
			}
			return res;
		} catch (Exception e) {
			return Activator.logger.createERRORStatus(e);
		}
	}

	@Override
	public final IStatus deactivate(IProgressMonitor monitor) {
		try {

			// A powered station is switched off before deactivating. A failed power-off is only
			// logged and deactivation still goes ahead.
			if (getModel().getStatus().equals(CommandStationStatus.POWER_ON)) {
				IStatus powerOffResult = powerSwitch(monitor, false);
				if (!powerOffResult.isOK()) {
					Activator.logger.log(powerOffResult);
				}
			}

			IStatus res = deactivateImpl(monitor);
			if (res.isOK()) {
				AlarmManager2.getInstance().displayActionResult("Déactivation", getModel(), res);
			}

			return res;
		} catch (Exception e) {
			return Activator.logger.createERRORStatus(e);
		}
	}

	@Override
	public final IStatus powerSwitch(IProgressMonitor monitor, boolean turnOn) {
		try {
			IStatus res = powerSwitchImpl(monitor, turnOn);
			if (res.isOK()) {
				AlarmManager2.getInstance().displayActionResult((turnOn ? "Mise sous tension" : "Mise hors tension"),
						getModel(), res);
			}
			return res;
		} catch (Exception e) {
			return Activator.logger.createERRORStatus(e);
		}
	}

	/**
	 * Stores the controller's model, or null, as the station's decoder on the programming track.
	 */
	private void setDecoderOnProgrammingTrack(DecoderController decoder) {
		if (decoder == null) {
			getModel().setDecoderOnProgrammingTrack(null);
		} else {
			getModel().setDecoderOnProgrammingTrack(decoder.getModel());
		}
	}

	@Override
	public final IStatus detectDecoderOnProgrammingTrack(IProgressMonitor monitor, boolean silent) {

		// Any earlier detection is cleared first, so the model never shows the previous decoder
		// while this run is in progress.
		if (getModel().getDecoderOnProgrammingTrack() != null) {
			setDecoderOnProgrammingTrack(null);
		}

		try {
			monitor.setTaskName("Detection du decodeur sur la voie de programmation de la centrale "
					+ ModelManager.getInstance().getLabelProvider().getText(getModel()));
			// A fresh decoder model receives the CV values read from the track; it is compared
			// with the known decoders below and handed to the wizard.
			final DecoderController decoderOnPT = CommandStationManager.getInstance()
					.getController(Cube_dccFactory.eINSTANCE.createDecoder());

			List<Decoder> bestChoiceList = new ArrayList<Decoder>();
			List<Decoder> preferredList = new ArrayList<Decoder>();

			int cvList[] = DccHelper.relevantReadableCVList;
			boolean test = false;
			if (test) {
				Activator.logger.warn("decoder detection test mode activated");
				decoderOnPT.setAddress("3", false);
				decoderOnPT.setUserID(0);
				decoderOnPT.dummyWriteCV(decoderOnPT.getCVs(cvList));

			} else {
				decoderOnPT.readCV(monitor, getModel(), decoderOnPT.getCVs(cvList));
			}
			Activator.logger.debug(2, "@=%s", decoderOnPT.getAddress());
			Activator.logger.debug(2, "ID=%d", decoderOnPT.getUserID());
			{
				// trie les decodeurs
				String address = decoderOnPT.getAddress();
				int userID = decoderOnPT.getUserID();
				boolean programmedAddressMatch;
				boolean addressMatch;
				boolean userIDMatch;

				// An address reading of "3" is never treated as a match, and a user ID of 0 never
				// matches.
				for (Decoder decoder : CommandStationManager.getInstance().getDecoderList(false)) {
					addressMatch = !address.equals("3") && Misc.equalsNullObject(decoder.getAddress(), address);
					programmedAddressMatch = !address.equals("3")
							&& Misc.equalsNullObject(decoder.getProgrammedAddress(), address);
					userIDMatch = (userID != 0 && decoder.getUserID() == userID);
					System.out.println(
							decoder.getUserID() + "=" + userID + " > " + userIDMatch);

					// A user-ID match goes into both lists; an address or programmed-address match
					// goes only into the preferred list.
					if (userIDMatch) {
						bestChoiceList.add(decoder);
						preferredList.add(decoder);
					} else if (addressMatch || programmedAddressMatch) {
						preferredList.add(decoder);
					}

				}
				// With no ID match and a single address match, that decoder is promoted. Example:
				// the track reads address "12" and ID 0, and decoder B alone has address 12, so
				// `bestChoiceList` becomes [B].
				if (bestChoiceList.size() == 0 && preferredList.size() == 1) {
					bestChoiceList.add(preferredList.get(0));
				}
			}

			ProgrammingTrackWizard.ProgrammingTrackWizardResult result = new ProgrammingTrackWizard.ProgrammingTrackWizardResult();
			// je provoque un popup
			{
				// The wizard runs on the UI thread and blocks this job until it closes; the chosen
				// decoder is stored in the model from inside that call.
				JobAnyWhere.syncExec(monitor, new IShellRunnableWithException() {
					public Object run(Shell shell) throws Exception {
						ProgrammingTrackWizard.open(decoderOnPT, bestChoiceList, preferredList, result);
						AbstractCommandStationController.this.setDecoderOnProgrammingTrack(result.getSelectedDecoder());
						return null;
					}
				});
				// On cancel, no CV is read or written.
				if (result.isCancel()) {
					return Status.CANCEL_STATUS;
				}
				if (result.getSelectedDecoder() != null) {
					if (result.isNewDecoder()) {
						// ajout a la base du decodeur
						CommandStationManager.getInstance()
								.addDecoderToDatabase(result.getSelectedDecoder().getModel());
					}
					{
						// force la normalization du decodeur selectionné
						Decoder sd = result.getSelectedDecoder().getModel();
						// Each attribute value is fetched and the result is dropped, so only the
						// side effects of the read matter.
						for (EAttribute att : sd.eClass().getEAllAttributes()) {
							sd.eGet(att);
						}
					}
					monitor.setTaskName("Mise à jour du decodeur sur la voie de programmation de la centrale "
							+ ModelManager.getInstance().getLabelProvider().getText(getModel()));

					if (test) {

						for (ConfigurationVariable cv : result.getSelectedDecoder()
								.getCVs(DccHelper.relevantWritableCVList)) {
							if (cv.getStatus().equals(ConfigurationVariableStatus.MODIFIED)) {
								JobAnyWhere.openInformation(monitor, "",
										"dummy writing CV " + cv.getNumber() + " with " + cv.getValue());
								result.getSelectedDecoder()
										.dummyWriteCV(Arrays.asList(new ConfigurationVariable[] { cv }));
							}
						}

					} else {
						// Plan: writable CVs that are not read, modified or in conflict are
						// written. Never-read CVs are read. Conflicting and modified CVs are added
						// according to the wizard's choices.
						UniqueList<ConfigurationVariable> readList = new UniqueList<ConfigurationVariable>();
						UniqueList<ConfigurationVariable> writeList = new UniqueList<ConfigurationVariable>();

						StringBuffer message = new StringBuffer();
						List<ConfigurationVariable> notReadList = result.getSelectedDecoder()
								.getCVByStatus(ConfigurationVariableStatus.NOT_READ);
						List<ConfigurationVariable> conflictList = result.getSelectedDecoder()
								.getCVByStatus(ConfigurationVariableStatus.CONFLICT);
						List<ConfigurationVariable> modifiedList = result.getSelectedDecoder()
								.getCVByStatus(ConfigurationVariableStatus.MODIFIED);
						{
							// Each writable CV in one of the three statuses is dropped from the
							// not-read and conflict lists, so the read counts and the conflict
							// options below cover only CVs outside the writable list.
							// `modifiedList` is not pruned.
							for (int cvn : DccHelper.relevantWritableCVList) {
								ConfigurationVariable cv = result.getSelectedDecoder().getCV(cvn);
								switch (cv.getStatus()) {
								case NOT_READ:
								case MODIFIED:
								case CONFLICT:
									writeList.add(cv);
									// suppressions des listes
									notReadList.remove(cv);
									conflictList.remove(cv);
								default:
									break;
								}
							}
						}
						if (notReadList.size() > 0) {
							message.append("Lecture de " + notReadList.size() + " CV(s) non lu(s)\n");
							readList.addAll(notReadList);
						}
						if (result.isRequireReadConflictingCV()) {
							message.append("Lecture de " + conflictList.size() + " CV(s) en conflit\n");
							readList.addAll(conflictList);
						}
						if (result.isRequireWriteModifiedCV()) {
							message.append("Ecriture de " + modifiedList.size() + " CV(s) modifié(s)\n");
							writeList.addAll(modifiedList);
						}
						if (result.isRequireWriteConflictingCV()) {
							message.append("Ecriture de " + conflictList.size() + " CV(s) en conflit\n");
							writeList.addAll(conflictList);
						}
						// The summary is shown before any track access. Reads are done before
						// writes.
						message.append("\n " + readList.size() + " lecture(s) et " + writeList.size() + " écriture(s)");
						JobAnyWhere.openInformation(monitor, "Mise à jour de CV", message.toString());
						result.getSelectedDecoder().readCV(monitor, getModel(), readList);
						result.getSelectedDecoder().writeCV(true, monitor, writeList);
					}
				}
			}
		} catch (Exception e) {
			// A failure at any step leaves no decoder recorded on the programming track.
			getModel().setDecoderOnProgrammingTrack(null);
			return Activator.logger.createERRORStatus(e);
		}
		return Status.OK_STATUS;

	}
	


	/**
	 * L'aiguillage commence a 1, i.e. 1, 2...
	 */

	public void throwPoint(int address, boolean strait) {
		System.out.println("throwPoint " + address + " " + (strait ? "normal" : "dévié"));
		// Turnouts 1 to 2048 map four per accessory address, giving addresses 1 to 512.
		Assert.isTrue(address >= 1);
		Assert.isTrue(address <= 2048);
		
		try {
			{
				// 4 aiguillages par adresse : 1 à 4 -> 1, 5 à 8 -> 2
				DccAddress addr = DccAddress.getBA9Address(((address - 1) >> 2) + 1);
				int function = (((address - 1) & 3) << 1);
				// The function for the other direction is set off first, then the function for the
				// requested direction is set on. For turnout 6 straight, function 3 goes off and
				// function 2 goes on.
				setAccessoryFunctionState(addr, function + (strait ? 1 : 0), false);
				setAccessoryFunctionState(addr, function + (strait ? 0 : 1), true);
			}
		} catch (Exception e) {
			// Any failure is rethrown wrapped in `InvisibleException`, so callers need not declare
			// a checked exception.
			throw new InvisibleException(e);
		}
	}
	
}
