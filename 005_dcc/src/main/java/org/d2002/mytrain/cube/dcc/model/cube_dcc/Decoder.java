package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.core.model.MyTrain.ContributedItem;

/**
 * A DCC decoder of the database. It holds its configuration variables; the address, user id and
 * the other CV-backed attributes are derived from them (see DccHelper).
 */
public interface Decoder extends FolderItem, ContributedItem {
	/**
	 * The address, "123" (short) or "1234L" (long); null while CV29 is unknown.
	 */
	String getAddress();

	/**
	 * The address as read from the decoder.
	 */
	String getProgrammedAddress();

	int getUserID();
}
