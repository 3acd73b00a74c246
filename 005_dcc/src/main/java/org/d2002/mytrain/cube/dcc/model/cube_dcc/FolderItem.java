package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;

/**
 * An item of a decoder folder (reference folder, its container).
 */
public interface FolderItem extends IdentifiableItem {
}
