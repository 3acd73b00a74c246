/*
 * EMF folder of decoders and sub-folders; its folderItem list and each item's folder
 * back-reference are handled by the reflective store, so only the EClass is given.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.core.model.MyTrain.impl.IdentifiableItemImpl;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Folder;
import org.eclipse.emf.ecore.EClass;

public class FolderImpl extends IdentifiableItemImpl implements Folder {

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.FOLDER;
	}
}
