package org.d2002.crossplatform.eclipse.swt.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;

public class DisplayHelper {
	
	private static List<Runnable> postCreationJobList = new ArrayList<Runnable>();
	private static List<Runnable> postOpeningJobList = new ArrayList<Runnable>();
	
	/**
	 * Test if "current thread" is the "GUI thread"
	 * 
	 * @return true if the thread in which this class is running is the gui thread ("SWT Thread"/UI Thread)
	 */
	public static boolean isGUIThread() {
		return isGUIThread(Thread.currentThread());
	}

	/**
	 * Test the thread "thread" in parameter
	 * @param thread
	 * @return true if a display is bound to the given thread
	 */
	public static boolean isGUIThread(Thread thread) {
		// True only when Display.findDisplay finds a display bound to the thread; any exception
		// also gives false.
		try {
			Display display = Display.findDisplay(thread);
			if (display == null) return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
}
