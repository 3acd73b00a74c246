package org.d2002.util.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Multimap from a key to a list of values. removeValue drops a key once its list becomes empty.
 */
public class MapList<K, V> extends HashMap<K, List<V>> {

	public List<V> putValue(K key, V value) {
		List<V> list = super.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			super.put(key, list);
		}
		list.add(value);

		return list;
	}

	public List<V> put(K key, int index, V value) {
		List<V> list = super.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			super.put(key, list);
		}
		// An index that is negative or past the end appends the value instead of throwing.
		if ((index >= 0) && (index <= list.size())) {
			list.add(index, value);
		} else {
			list.add(value);
		}
		return list;
	}

	public void removeValue(K key, V value) {
		List<V> list = super.get(key);
		if (list != null) {
			list.remove(value);
			if (list.size() == 0) {
				super.remove(key);
			}
		}
	}

	public void removeValue(V value) {
		// Iterates over a copy of the keys because removeValue may remove keys during the loop.
		for (Object key : super.keySet().toArray()) {
			removeValue((K) key, value);
		}
	}
}
