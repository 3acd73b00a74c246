/*
 * A model object for an external resource kept as a file; its only feature is the file name at id
 * 0.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.FileResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class FileResourceDescriptorImpl extends MinimalEObjectImpl.Container implements FileResourceDescriptor {

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return MyTrainPackage.Literals.FILE_RESOURCE_DESCRIPTOR;
	}

	/**
	 * This is null until set, since the attribute is an EString without a default literal.
	 */
	public String getFileName() {
		return (String) eGet(MyTrainPackage.FILE_RESOURCE_DESCRIPTOR__FILE_NAME, true, true);
	}

	public void setFileName(String value) {
		eSet(MyTrainPackage.FILE_RESOURCE_DESCRIPTOR__FILE_NAME, value);
	}
}
