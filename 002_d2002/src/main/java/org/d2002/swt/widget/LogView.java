/*
 * A log panel backed by LogView.html in a browser. addLog queues the message under a lock, then
 * asks the GUI thread to drain the whole queue into a single addLog script call with lines joined
 * by <br>. Messages queued before a drain therefore go out together, and a later run may send an
 * empty string.
 */
package org.d2002.swt.widget;

import java.util.ArrayList;
import java.util.List;

import org.d2002.swt.thread.NoGUIThreadContext;
import org.d2002.swt.thread.ThreadHelper;
import org.d2002.util.Activator;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Composite;

public class LogView extends CustomBrowserComposite {
	private static final long serialVersionUID = -253034130521070464L;

	public LogView(Composite parent, int style) {
		super(parent, style, "LogView.html");
		
		this.addFunctionCallback("onClear");
		ctx = ThreadHelper.getWidgetContext(this);
	}

	@Override
	public void controlResized(ControlEvent e) {
	}

	@Override
	public void controlLoaded(Object[] arguments) {
	}

	// Callback methods
	public void onClear(Object[] arguments) {
	}
	
	// Messages en attente, accès synchronisé
	private List<String> msgs = new ArrayList<String>();
	private synchronized void addMsg(String msg) {
		msgs.add(msg);
	}
	/**
	 * The queue is shared between callers of addLog and the GUI-thread runnable, so adding and
	 * draining are synchronized. Each drain empties the list.
	 */
	private synchronized String getMsg() {
		String result= "";
		for (String msg: msgs)
			result += msg + "<br>"; 
		msgs.clear();
		return result;
	}

	// Échappement pour insertion dans une chaîne JavaScript entre apostrophes
	private static String escapeJs(String text) {
		// Makes the text fit inside a single-quoted JavaScript string. For example, it's becomes
		// it\'s and a newline becomes \n.
		return text.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n");
	}

	private NoGUIThreadContext ctx = null;
	
	public void addLog(final String msg) {
		addMsg(msg);
		
		ThreadHelper.execInsideGuiThread(ctx, Activator.logger, new Runnable() {
			public void run() {
				evaluate("addLog('" + escapeJs(getMsg()) + "')");
			}
		});
	}

	public void clearLog() {
		ThreadHelper.execInsideGuiThread(ctx, Activator.logger, new Runnable() {
			public void run() {
				evaluate("clearLog()");
			}
		});
	}

	private boolean autoScroll = true;

	public boolean isAutoScroll() {
		return autoScroll;
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

}
