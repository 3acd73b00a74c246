package org.d2002.mytrain.core.factory;

import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.core.emfformpages.ExternalResourceDescriptorFormPage;
import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.FileResourceDescriptor;

/**
 * Editor view factory for ExternalResourceDescriptor that adds one form page titled "Terminal".
 */
public class ExternalResourceDescriptorFactory implements IEMFObjectEditorViewFactory<ExternalResourceDescriptor> {
	@Override
	public void contributeToEMFObjectEditor(ExternalResourceDescriptor model, final EMFObjectEditor parent) throws Exception {
		// The model goes straight to the page constructor, and no separate binder call follows.
		ExternalResourceDescriptorFormPage page=new ExternalResourceDescriptorFormPage(parent, "", "Terminal", model);
		parent.addPage(page);
	}

	/**
	 * With the descriptor classes that the resources are made of: FactoryManager matches a factory
	 * by the class it declares or a subclass of it.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<Class<ExternalResourceDescriptor>> getClassSupported() {
		return Arrays.asList(ExternalResourceDescriptor.class, (Class) FileResourceDescriptor.class);
	}
}
