package org.d2002.swt.action;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;

/**
 * Holds actions by id, in the order they were added. The constructor calls makeActions(), so a subclass's
 * actions exist as soon as its own constructor runs.
 */
public class ActionProvider implements IActionProvider {

	private final Map<String, Action> actions = new LinkedHashMap<String, Action>();

	public ActionProvider() {
		makeActions();
	}

	/**
	 * An id unique to the owner class, e.g. "org.d2002.Foo.connect".
	 */
	public static String createId(Class<?> owner, String name) {
		return owner.getCanonicalName() + "." + name; //$NON-NLS-1$
	}

	/**
	 * Creates the actions with addAction; none by default.
	 */
	protected void makeActions() {
	}

	/**
	 * Adds the action under the id, which becomes the action's own id.
	 */
	protected void addAction(Action action, String id) {
		action.setId(id);
		actions.put(id, action);
	}

	/**
	 * The action of this id, or null.
	 */
	public Action getAction(String id) {
		return actions.get(id);
	}

	@Override
	public List<Action> getActions() {
		return new ArrayList<Action>(actions.values());
	}

	protected void dispose() {
	}
}
