package org.eclipse.ui.internal.views.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the log view class of this name (the served log view bundle runs on RCP only): a node
 * of a tree of log entries.
 */
public abstract class AbstractEntry {

	private final List<AbstractEntry> children = new ArrayList<AbstractEntry>();

	private AbstractEntry parent;

	public void addChild(AbstractEntry child) {
		children.add(child);
		child.parent = this;
	}

	/**
	 * The children of this entry; the argument is not used.
	 */
	public Object[] getChildren(Object element) {
		return children.toArray();
	}

	/**
	 * The parent of this entry; the argument is not used.
	 */
	public Object getParent(Object element) {
		return parent;
	}
}
