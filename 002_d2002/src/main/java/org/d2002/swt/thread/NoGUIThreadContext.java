package org.d2002.swt.thread;

import org.eclipse.swt.widgets.Display;

/**
 * The display (UI session) a piece of work belongs to, kept so that another thread can come back to it.
 */
public class NoGUIThreadContext {

	private final Display display;

	public NoGUIThreadContext(Display display) {
		this.display = display;
	}

	public Display getDisplay() {
		return display;
	}
}
