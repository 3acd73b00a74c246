package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;

/**
 * A DCC command station: its status and the decoder found on its programming track (both are not
 * saved).
 */
public interface CommandStation extends IdentifiableItem {
	CommandStationStatus getStatus();

	void setStatus(CommandStationStatus value);

	Decoder getDecoderOnProgrammingTrack();

	void setDecoderOnProgrammingTrack(Decoder value);
}
