/*
 * Editor-page factory for ObjectFolder models: it declares ObjectFolder as its only supported
 * class and adds one ObjectFolderFormPage titled "Dossier" to the editor.
 */
package org.d2002.mytrain.core.factory;

import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.core.emfformpages.ObjectFolderFormPage;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;

public class ObjectFolderFactory implements IEMFObjectEditorViewFactory<ObjectFolder> {

	@Override
	public List<Class<ObjectFolder>> getClassSupported() {
		return Arrays.asList(ObjectFolder.class);
	}

	@Override
	public void contributeToEMFObjectEditor(ObjectFolder model, final EMFObjectEditor parent) throws Exception {
		ObjectFolderFormPage page=new ObjectFolderFormPage(parent, "", "Dossier");
		// The model is bound through the page's binder before the page is added to the editor.
		page.getBinder().setModel(model);
		parent.addPage(page);
	}
}
