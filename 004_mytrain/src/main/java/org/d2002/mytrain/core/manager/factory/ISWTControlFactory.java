/*
 * Factories that build SWT controls for a model at a location key, placing them in the parent
 * through a UWLInceptionManager.
 */
package org.d2002.mytrain.core.manager.factory;

import org.eclipse.emf.ecore.EObject;

public interface ISWTControlFactory<M extends EObject> extends IFactoryClassSupport<M> {
	public static class UWL implements Comparable<UWL> {

		private String	location;
		public UWL(Class clazz, String location) {
			// For class a.B and location "top", the key becomes "a.B.top".
			this.location = clazz.getCanonicalName() + "." + location; 
		}
		public String getLocation() {
			return location;
		}
		@Override
		public int compareTo(UWL o) {
			// Ordering is plain string order of the combined key.
			return location.compareTo(o.location);
		}
		public String toString(){
			return location;
		}
	}
	void createGraphicalControl(UWL location, M model, UWLInceptionManager manager);
}
