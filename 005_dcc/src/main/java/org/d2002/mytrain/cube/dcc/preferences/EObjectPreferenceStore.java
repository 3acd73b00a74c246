package org.d2002.mytrain.cube.dcc.preferences;

import java.io.IOException;

import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.cube.dcc.Activator;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * A preference store that also keeps objects of the database: an object is stored as its id in its
 * file and found again among the files of ModelManager.
 */
public class EObjectPreferenceStore extends ScopedPreferenceStore {

	public EObjectPreferenceStore(String qualifier) {
		super(InstanceScope.INSTANCE, qualifier);
	}

	/**
	 * null, or an object outside the database, clears the key; the store is saved at once.
	 */
	public void setValue(String name, EObject value) {
		Resource resource = value == null ? null : value.eResource();
		if (resource == null) {
			setToDefault(name);
		} else {
			setValue(name, resource.getURIFragment(value));
		}
		try {
			save();
		} catch (IOException e) {
			Activator.logger.error(e);
		}
	}

	/**
	 * The object stored under the key, or null if there is none or it is not of that class.
	 */
	public EObject getEObject(String name, Class<?> clazz) {
		String id = getString(name);
		if (!id.isEmpty()) {
			for (Resource resource : ModelManager.getInstance().getEditingDomain().getResourceSet().getResources()) {
				EObject value = resource.getEObject(id);
				if (clazz.isInstance(value)) {
					return value;
				}
			}
		}
		return null;
	}
}
