package org.d2002.util.misc;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that holds each element once: adding one that it already holds changes nothing.
 */
public class UniqueList<E> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean add(E element) {
		return !contains(element) && super.add(element);
	}

	@Override
	public boolean addAll(Collection<? extends E> elements) {
		boolean changed = false;
		for (E element : elements) {
			changed |= add(element);
		}
		return changed;
	}
}
