package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.ecore.EObject;

/**
 * A resource kept outside the model (an image, a document).
 */
public interface ExternalResourceDescriptor extends EObject {
}
