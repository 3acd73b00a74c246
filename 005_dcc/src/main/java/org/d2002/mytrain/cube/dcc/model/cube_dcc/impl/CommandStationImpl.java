/*
 * Abstract EMF object for a command station: its status and the decoder on its programming track
 * are read and written only through the reflective eGet/eSet by feature id. The package declares
 * both features TRANSIENT, so neither is saved with the database. Subclasses supply the EClass, as
 * the test's Station does.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.core.model.MyTrain.impl.IdentifiableItemImpl;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;

public abstract class CommandStationImpl extends IdentifiableItemImpl implements CommandStation {

	public CommandStationStatus getStatus() {
		return (CommandStationStatus) eGet(Cube_dccPackage.COMMAND_STATION__STATUS, true, true);
	}

	public void setStatus(CommandStationStatus value) {
		eSet(Cube_dccPackage.COMMAND_STATION__STATUS, value);
	}

	public Decoder getDecoderOnProgrammingTrack() {
		return (Decoder) eGet(Cube_dccPackage.COMMAND_STATION__DECODER_ON_PROGRAMMING_TRACK, true, true);
	}

	public void setDecoderOnProgrammingTrack(Decoder value) {
		eSet(Cube_dccPackage.COMMAND_STATION__DECODER_ON_PROGRAMMING_TRACK, value);
	}
}
