/*
 * HashMap that reports insertions, removals and clears to its registered listeners. Listeners run
 * synchronously, in the order they were added, after the map has changed.
 */
package org.d2002.util.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapWithListener<K, V> extends HashMap<K, V> {

	@Override
	public V put(K key, V value) {
		V previous = super.put(key, value);

		// KeyAdded also fires when an existing key's value is replaced.
		notify(MapListener.MapModification.KeyAdded, key, value);

		return previous;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		super.putAll(m);

		for (Entry<? extends K, ? extends V> entry : m.entrySet()) {
			notify(MapListener.MapModification.KeyAdded, entry.getKey(), entry.getValue());
		}
	}

	@Override
	public V remove(Object key) {
		// Checking first means a missing key fires nothing, even though a stored null value would
		// also make previous null.
		boolean contained = this.containsKey(key);
		V previous = super.remove(key);
		if (contained) {
			notify(MapListener.MapModification.KeyRemoved, (K) key, previous);
		}

		return previous;
	}

	@Override
	public void clear() {
		super.clear();
		// One MapCleared event with a null key and value, not one event per removed entry.
		notify(MapListener.MapModification.MapCleared, null, null);
	}

	//
	// Listener
	//
	private List<MapListener<K, V>> listenerList = new ArrayList<MapListener<K, V>>();

	public void addListener(MapListener<K, V> listener) {
		listenerList.add(listener);
	}

	public void removeListener(MapListener<K, V> listener) {
		listenerList.remove(listener);
	}

	private void notify(MapListener.MapModification modification, K key, V value) {
		// Adding or removing a listener from inside a callback throws
		// ConcurrentModificationException while this loop runs.
		for (MapListener<K, V> listener : listenerList) {
			listener.mapModified(modification, key, value);
		}
	}

}
