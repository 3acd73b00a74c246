package org.d2002.swt.thread;

/**
 * A thread outside the GUI that keeps the context of the thread that created it, so that
 * ThreadHelper.execInsideGuiThread(Runnable) can reach the GUI from it.
 */
public class NoGUIThread extends Thread {

	private final NoGUIThreadContext context;

	public NoGUIThread(Runnable runnable) {
		super(runnable);
		context = ThreadHelper.getThreadContext(Thread.currentThread());
	}

	public NoGUIThreadContext getContext() {
		return context;
	}
}
