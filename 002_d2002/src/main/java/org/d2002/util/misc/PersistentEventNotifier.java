package org.d2002.util.misc;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.d2002.util.Activator;

/**
 * Keeps listeners of type L and sends them events: an event is a listener method, named with its arguments.
 */
public class PersistentEventNotifier<L> {

	private final List<L> listeners = new ArrayList<L>();

	public void addListener(L listener) {
		listeners.add(listener);
	}

	public void removeListener(L listener) {
		listeners.remove(listener);
	}

	/**
	 * Calls the public method methodName taking args.length arguments on each listener, in the order they were
	 * added. A listener that fails is logged and the others are still called.
	 */
	protected void notifyEvent(String methodName, Object... args) {
		for (L listener : new ArrayList<L>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
					try {
						// the listener's class may be package-private in another bundle
						method.setAccessible(true);
						method.invoke(listener, args);
					} catch (Exception e) {
						Activator.logger.error(e);
					}
					break;
				}
			}
		}
	}
}
