package org.d2002.util.misc;

import java.util.Vector;

/**
 * A Vector, used as a List.
 */
public class VectorList<E> extends Vector<E> {

	private static final long serialVersionUID = 1L;
}
