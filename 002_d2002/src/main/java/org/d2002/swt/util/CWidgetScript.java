package org.d2002.swt.util;

/**
 * A piece of JavaScript that renders part of a CustomBrowserComposite's state in its page.
 */
public interface CWidgetScript {

	/**
	 * True when the state changed since the script was last taken.
	 */
	boolean requiresEvaluation();

	/**
	 * The script text; CustomBrowserComposite asks for it with (true, true).
	 */
	String getScript(boolean declaration, boolean reset);
}
