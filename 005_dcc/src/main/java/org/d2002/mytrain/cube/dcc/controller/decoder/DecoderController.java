package org.d2002.mytrain.cube.dcc.controller.decoder;

import java.util.ArrayList;
import java.util.List;

import org.d2002.mytrain.core.manager.factory.AbstractController;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.commandstation.ICommandStationController;
import org.d2002.mytrain.cube.dcc.controller.exception.AdressAlreadyInUsedDCCException;
import org.d2002.mytrain.cube.dcc.controller.exception.InvalidCommandStationStatusForThisOperationDCCException;
import org.d2002.mytrain.cube.dcc.controller.exception.NoActiveCommandStationDCCException;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariableStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.DecoderImpl;
import org.d2002.mytrain.cube.dcc.preferences.PreferenceConstants;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;

/**
 * Controleur d'un décodeur DCC: its address and CVs, read from and written to the decoder through
 * the command station.
 * <br />
 * A CV is NOT_READ until its value is known from the decoder, SYNCHRONIZED while its value is the
 * decoder's, MODIFIED once edited, and in CONFLICT when the decoder holds another value than both.
 */
public class DecoderController extends AbstractController<Decoder> implements IDecoderController {

	public DecoderController(Decoder model) {
		super(model);
		model.eAdapters().add(new EContentAdapter() {
			@Override
			public void notifyChanged(Notification msg) {
				super.notifyChanged(msg);
				if (msg.getFeature() == Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__VALUE) {
					ConfigurationVariable cv = (ConfigurationVariable) msg.getNotifier();
					if (cv.getStatus() != ConfigurationVariableStatus.CONFLICT) {
						setStatus(cv, cv.getValue() == cv.getDecoderValue() ? ConfigurationVariableStatus.SYNCHRONIZED : ConfigurationVariableStatus.MODIFIED);
					}
				}
			}
		});
	}

	/**
	 * @param checkUnused whether to refuse an address that another decoder of the database has
	 * @throws AdressAlreadyInUsedDCCException
	 */
	public void setAddress(String address, boolean checkUnused) {
		if (checkUnused) {
			for (Decoder decoder : CommandStationManager.getInstance().getDecoderList(false)) {
				if (decoder != getModel() && address.equals(decoder.getAddress())) {
					throw new AdressAlreadyInUsedDCCException(decoder);
				}
			}
		}
		getModel().eSet(Cube_dccPackage.Literals.DECODER.getEStructuralFeature(Cube_dccPackage.DECODER__ADDRESS), address);
	}

	public String getAddress() {
		return getModel().getAddress();
	}

	public void setUserID(int userID) {
		getModel().eSet(Cube_dccPackage.Literals.DECODER.getEStructuralFeature(Cube_dccPackage.DECODER__USER_ID), userID);
	}

	public int getUserID() {
		return getModel().getUserID();
	}

	/**
	 * The CV of that number, created if the decoder has none.
	 */
	public ConfigurationVariable getCV(int number) {
		return ((DecoderImpl) getModel()).getCV(number);
	}

	public List<ConfigurationVariable> getCVs(int[] numbers) {
		List<ConfigurationVariable> cvs = new ArrayList<ConfigurationVariable>();
		for (int number : numbers) {
			cvs.add(getCV(number));
		}
		return cvs;
	}

	/**
	 * A new list of the decoder's CVs in that status.
	 */
	@SuppressWarnings("unchecked")
	public List<ConfigurationVariable> getCVByStatus(ConfigurationVariableStatus status) {
		List<ConfigurationVariable> cvs = new ArrayList<ConfigurationVariable>();
		for (ConfigurationVariable cv : (List<ConfigurationVariable>) getModel().eGet(Cube_dccPackage.Literals.DECODER.getEStructuralFeature(Cube_dccPackage.DECODER__CONFIGURATION_VARIABLE))) {
			if (cv.getStatus() == status) {
				cvs.add(cv);
			}
		}
		return cvs;
	}

	/**
	 * Marks the CVs as written without sending them.
	 */
	public void dummyWriteCV(List<ConfigurationVariable> cvs) {
		for (ConfigurationVariable cv : cvs) {
			setDecoderValue(cv, cv.getValue());
		}
	}

	/**
	 * Reads the CVs of the decoder on the programming track of that station: they take the decoder's
	 * values.
	 */
	public void readCV(IProgressMonitor monitor, CommandStation station, List<ConfigurationVariable> cvs) throws Exception {
		ICommandStationController<?> controller = CommandStationManager.getInstance().getController(station);
		for (ConfigurationVariable cv : cvs) {
			monitor.subTask("Lecture du CV " + cv.getNumber());
			setDecoderValue(cv, controller.readCV(monitor, cv.getNumber()));
		}
	}

	/**
	 * Writes the CVs' values to the decoder through the active station.
	 * 
	 * @param programmingTrack on the programming track, or on the main track (repeated as the
	 * preferences ask)
	 */
	public void writeCV(boolean programmingTrack, IProgressMonitor monitor, List<ConfigurationVariable> cvs) throws Exception {
		CommandStation station = CommandStationManager.getInstance().getActiveCommandStation();
		if (station == null) {
			throw new NoActiveCommandStationDCCException();
		}
		if (!programmingTrack && station.getStatus() != CommandStationStatus.POWER_ON) {
			throw new InvalidCommandStationStatusForThisOperationDCCException(station.getStatus(), CommandStationStatus.POWER_ON);
		}
		ICommandStationController<?> controller = CommandStationManager.getInstance().getController(station);
		for (ConfigurationVariable cv : cvs) {
			monitor.subTask("Ecriture du CV " + cv.getNumber());
			if (programmingTrack) {
				controller.writeCV(monitor, cv.getNumber(), cv.getValue());
			} else {
				for (int i = 0; i < PreferenceConstants.getPomWritingCount(); i++) {
					controller.writeCVOnMain(monitor, new DccAddress(getAddress()), cv.getNumber(), cv.getValue());
				}
			}
			setDecoderValue(cv, cv.getValue());
		}
	}

	/**
	 * Takes the CVs that another controller read from the same decoder: a CV not edited here takes
	 * the value read; an edited one keeps its value, in conflict if the decoder's value changed to
	 * another one.
	 */
	public void mergeReadCV(DecoderController detected) {
		for (ConfigurationVariable read : detected.getCVByStatus(ConfigurationVariableStatus.SYNCHRONIZED)) {
			ConfigurationVariable cv = getCV(read.getNumber());
			int value = read.getDecoderValue();
			if (cv.getStatus() != ConfigurationVariableStatus.MODIFIED && cv.getStatus() != ConfigurationVariableStatus.CONFLICT || cv.getValue() == value) {
				setDecoderValue(cv, value);
			} else if (cv.getDecoderValue() != value) {
				cv.eSet(Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__DECODER_VALUE, value);
				setStatus(cv, ConfigurationVariableStatus.CONFLICT);
			}
		}
	}

	/**
	 * The decoder holds that value: the CV takes it and is in sync.
	 */
	private void setDecoderValue(ConfigurationVariable cv, int value) {
		cv.eSet(Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__DECODER_VALUE, value);
		cv.setValue(value);
		setStatus(cv, ConfigurationVariableStatus.SYNCHRONIZED);
	}

	private void setStatus(ConfigurationVariable cv, ConfigurationVariableStatus status) {
		cv.eSet(Cube_dccPackage.Literals.CONFIGURATION_VARIABLE.getEStructuralFeature(Cube_dccPackage.CONFIGURATION_VARIABLE__STATUS), status);
	}
}
