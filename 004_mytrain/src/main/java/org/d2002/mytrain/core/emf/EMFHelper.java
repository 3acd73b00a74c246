package org.d2002.mytrain.core.emf;

import org.d2002.mytrain.core.manager.model.ModelManager;
import org.eclipse.emf.ecore.EObject;

public class EMFHelper {

	/**
	 * The label of the object, as the program shows it.
	 */
	public static String getText(EObject eObject) {
		return ModelManager.getInstance().getLabelProvider().getText(eObject);
	}
}
