/*
 * Location key passed with menu contributions, built from a class and a name, and compared and
 * printed as that string.
 */
package org.d2002.mytrain.core.manager.factory;

public class UML implements Comparable<UML> {

	private String	location;

	public UML(Class clazz, String location) {
		// For class a.B and location "top", the key is "a.B.top".
		this.location = clazz.getCanonicalName() + "." + location; 
	}

	public String getLocation() {
		return location;
	}
    
	@Override
	public int compareTo(UML o) {
		return location.compareTo(o.location);
	}
	
	public String toString(){
		return location;
	}

}
