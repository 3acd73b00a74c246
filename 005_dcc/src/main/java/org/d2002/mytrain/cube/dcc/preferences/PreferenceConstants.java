/*
 * Names the keys under which this plug-in keeps its preferences in the Activator's preference
 * store, with static getters and a setter so other code reads them without the package-private key
 * strings. The preference pages in this package write the same keys through their field editors.
 */
package org.d2002.mytrain.cube.dcc.preferences;

import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;

/**
 * Constant definitions for plug-in preferences
 */

public class PreferenceConstants {

	// ACTIVE COMMANDE STATION
	static final String P_ACTIVECOMMANDSTATION = "activeCommandStation";

	// DECODER FUNCTIONS
	static final String P_MAXFUNCTIONCOUNT = "maxDecoderFunctionCount";
	/**
	 * Set on DecoderFunctionPreferencePage, which limits it, like the maximum count, to 5 through
	 * 32.
	 */
	static final String P_VISIBLEFUNCTIONCOUNT = "visibleDecoderFunctionCount";
	static final String P_MULTITHROTTLEDECODERLIST = "multiThrottleDecoderList";

	// DECODER VARIABLES
	static final String P_POMWRITINGCOUNT = "pomWritingCount";

	// COMMANDSTATION
	static final String P_COMMANDSTATION_AUTOSTART = "autoStartCommandStation";

	public static void setActiveCommandStation(CommandStation commandStation) {
		Activator.getDefault().getPreferenceStore().setValue(
				PreferenceConstants.P_ACTIVECOMMANDSTATION, commandStation);
	}

	/**
	 * Reads back the object stored by setActiveCommandStation, asking the store for a
	 * CommandStation.
	 */
	public static CommandStation getActiveCommandStation() {
		return (CommandStation) Activator.getDefault().getPreferenceStore()
				.getEObject(PreferenceConstants.P_ACTIVECOMMANDSTATION,
						CommandStation.class);
	}

	static public int getMaxFunctionCount() {
		return Activator.getDefault().getPreferenceStore().getInt(
				PreferenceConstants.P_MAXFUNCTIONCOUNT);
	}

	static public int getVisibleFunctionCount() {
		return Activator.getDefault().getPreferenceStore().getInt(
				PreferenceConstants.P_VISIBLEFUNCTIONCOUNT);
	}

	/**
	 * Set on DecoderVariablePreferencePage, which limits it to 1 through 5.
	 */
	static public int getPomWritingCount() {
		return Activator.getDefault().getPreferenceStore().getInt(
				PreferenceConstants.P_POMWRITINGCOUNT);
	}

	/**
	 * Turns the string saved by the combo on CommandStationPreferencePage back into a status with
	 * getByName.
	 */
	static public CommandStationStatus getAutoStartCommandStationStatus() {
		return CommandStationStatus.getByName(Activator.getDefault()
				.getPreferenceStore().getString(
						PreferenceConstants.P_COMMANDSTATION_AUTOSTART));
	}
}
