/*
 * Location key passed with toolbar contributions, built from a class and a name, and compared and
 * printed as that string.
 */
package org.d2002.mytrain.core.manager.factory;

public class UTBL implements Comparable<UTBL> {

	private String	location;
	public UTBL(Class clazz, String location) {
		// For class a.B and location "end", the key is "a.B.end".
		this.location = clazz.getCanonicalName() + "." + location; 
	}
	public String getLocation() {
		return location;
	}
	@Override
	public int compareTo(UTBL o) {
		return location.compareTo(o.location);
	}
	public String toString(){
		return location;
	}
}
