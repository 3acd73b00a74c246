package org.d2002.swt.thread;

import org.d2002.util.misc.ILogger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

/**
 * Passes work between the GUI thread of a display (one per UI session in RAP) and other threads.
 */
public class ThreadHelper {

	public static NoGUIThreadContext getWidgetContext(Widget widget) {
		return new NoGUIThreadContext(widget.getDisplay());
	}

	/**
	 * The context of a NoGUIThread, or of a GUI thread; null for any other thread.
	 */
	public static NoGUIThreadContext getThreadContext(Thread thread) {
		if (thread instanceof NoGUIThread) {
			return ((NoGUIThread) thread).getContext();
		}
		Display display = Display.findDisplay(thread);
		return display == null ? null : new NoGUIThreadContext(display);
	}

	/**
	 * Runs in the GUI thread of the current thread's context; does nothing when there is none.
	 */
	public static void execInsideGuiThread(Runnable runnable) {
		execInsideGuiThread(getThreadContext(Thread.currentThread()), null, runnable);
	}

	/**
	 * Runs at once when already in the context's GUI thread, else later in it. Nothing runs once the display is
	 * disposed. A failure is logged with the logger, or printed when it is null.
	 */
	public static void execInsideGuiThread(NoGUIThreadContext context, final ILogger logger, final Runnable runnable) {
		if (context == null || context.getDisplay().isDisposed()) {
			return;
		}
		Runnable guarded = new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (RuntimeException e) {
					if (logger == null) {
						e.printStackTrace();
					} else {
						logger.error(e);
					}
				}
			}
		};
		if (context.getDisplay().getThread() == Thread.currentThread()) {
			guarded.run();
		} else {
			context.getDisplay().asyncExec(guarded);
		}
	}

	/**
	 * Starts the runnable in a NoGUIThread that keeps the current thread's context.
	 */
	public static void execOutsideGuiThread(Runnable runnable) {
		new NoGUIThread(runnable).start();
	}
}
