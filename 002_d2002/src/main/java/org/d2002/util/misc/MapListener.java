/*
 * Callback contract for changes to a MapWithListener.
 */
package org.d2002.util.misc;

public interface MapListener<K, V> {

	public enum MapModification {
		KeyAdded, KeyRemoved, MapCleared
	}

	public void mapModified(MapModification modification, K key, V value);
}
