package org.d2002.swt.action;

import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * Gives its actions, e.g. to the menu of the part that shows it.
 */
public interface IActionProvider {

	List<Action> getActions();
}
