package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.ecore.EObject;

/**
 * An item of the database with a name; the base of the command stations, folders, decoders and devices.
 */
public interface IdentifiableItem extends EObject {
	String getName();

	void setName(String value);
}
