package org.d2002.mytrain.cube.dcc.model.cube_dcc;

/**
 * A folder of decoders and sub-folders (containment folderItem).
 */
public interface Folder extends FolderItem {
}
