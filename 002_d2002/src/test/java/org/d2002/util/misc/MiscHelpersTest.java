/*
 * Checks the small utilities on their own, with no widget or fixture: a map and a list with rules
 * on their contents, an event notifier, generic type lookup and an action provider.
 */
package org.d2002.util.misc;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.d2002.swt.action.ActionProvider;
import org.eclipse.jface.action.Action;
import org.junit.Test;

/**
 * The shared rules that the other parts rest on: collections, events, generic types and actions.
 */
public class MiscHelpersTest {

	@Test
	public void mapWithListenerReportsTheRemovedValue() {
		final List<Object> events = new ArrayList<Object>();
		MapWithListener<String, Integer> map = new MapWithListener<String, Integer>();
		map.put("a", 1);
		// The listener is added after the put, so only the removal is recorded, together with the
		// value the key held.
		map.addListener(new MapListener<String, Integer>() {
			@Override
			public void mapModified(MapModification modification, String key, Integer value) {
				events.addAll(Arrays.asList(modification, key, value));
			}
		});
		map.remove("a");
		assertEquals(Arrays.asList(MapListener.MapModification.KeyRemoved, "a", 1), events);
	}

	@Test
	public void uniqueListKeepsEachElementOnce() {
		UniqueList<Integer> list = new UniqueList<Integer>();
		list.add(1);
		list.addAll(Arrays.asList(2, 1, 2));
		// Duplicates are dropped in both add and addAll, in first-seen order: 1, then 2, while the
		// later 1 and 2 are ignored.
		assertEquals(Arrays.asList(1, 2), list);
	}

	interface Listener {
		void changed(String name, int value);
	}

	@Test
	public void notifierCallsListenersByMethodName() {
		final List<Object> calls = new ArrayList<Object>();
		PersistentEventNotifier<Listener> notifier = new PersistentEventNotifier<Listener>();
		notifier.addListener(new Listener() {
			@Override
			public void changed(String name, int value) {
				calls.addAll(Arrays.asList(name, value));
			}
		});
		// The event is named by its method and given an argument array; the notifier calls that
		// method on each listener with those arguments.
		notifier.notifyEvent("changed", new Object[] { "speed", 3 });
		assertEquals(Arrays.asList("speed", 3), calls);
	}

	static class Binding<M, T> {
	}

	static class Identity<T> extends Binding<T, T> {
	}

	@Test
	public void classesResolveTypesForBinders() {
		Object binding = new Identity<List<String>>() {
		};
		// The anonymous subclass keeps List<String> in its type, and Binding's M is found through
		// Identity's T, which gives the raw List class.
		assertEquals(List.class, Classes.getParameterType(binding, Binding.class, "M"));
		assertEquals(Integer.class, Classes.getPrimitiveClass(int.class));
		assertEquals(String.class, Classes.getPrimitiveClass(String.class));
	}

	@Test
	public void actionProviderMakesItsActionsAndNamesThem() {
		final String id = ActionProvider.createId(MiscHelpersTest.class, "connect");
		ActionProvider provider = new ActionProvider() {
			@Override
			protected void makeActions() {
				addAction(new Action("Connexion") {
				}, id);
			}
		};
		// addAction is expected to give the action the id it is registered under.
		assertEquals(id, provider.getAction(id).getId());
		assertEquals(provider.getActions(), Arrays.asList(provider.getAction(id)));
	}
}
