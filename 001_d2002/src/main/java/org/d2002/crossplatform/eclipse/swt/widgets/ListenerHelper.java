/*
 * Registers a typed SWT event listener on a widget by wrapping it in a TypedListener. It removes
 * the listener by searching the widget's listeners for wrappers around an equal listener.
 */
package org.d2002.crossplatform.eclipse.swt.widgets;

import org.eclipse.swt.internal.SWTEventListener;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.swt.widgets.Widget;

public class ListenerHelper {


	public static void addListener(Widget widget, int eventType, SWTEventListener listener) {
		TypedListener typedListener = new TypedListener(listener);
		widget.addListener(eventType, typedListener);
	}

	public static void removeListener(Widget widget, int eventType, SWTEventListener listener) {
		// Each wrapper holding an equal listener is removed, so a listener added twice goes
		// entirely.
		for (Listener typedListener : widget.getListeners(eventType)) {
			if (!(typedListener instanceof TypedListener))
				continue;
			if (listener.equals(((TypedListener) typedListener).getEventListener())) {
				widget.removeListener(eventType, typedListener);
			}
		}		
	}
	
}
