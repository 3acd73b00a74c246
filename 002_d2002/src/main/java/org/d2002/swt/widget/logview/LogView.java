package org.d2002.swt.widget.logview;

import org.d2002.swt.customwidget.CustomWidget;
import org.d2002.swt.thread.NoGUIThreadContext;
import org.d2002.swt.thread.ThreadHelper;
import org.d2002.util.Activator;
import org.eclipse.rap.json.JsonArray;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * a simple widget to help logging messages to a nice tab on a website!
 * 
 */
public class LogView extends CustomWidget {
	private boolean autoScroll = true;

	/**
	 * Captured once in the constructor, after createCustomWidget, and handed to every trace call
	 * so the work can be routed to the GUI thread.
	 */
	private NoGUIThreadContext ctx = null;

	public LogView(final Composite parent, final int style) {
		super(parent, style, LogView.class);
		super.setForeground(SWTResourceManager.getColor(5, 137, 200));

		setMinSize(64, 64);

		//set the special library for this logview:
		registerResource("LogViewHandler.js", false);
		//create the instance on client-side now for all the job to do!
		createCustomWidget();

		//ask for the context! this object will be used if a call to the 
		//client-side needs to be executed from a non-gui-thread 
		this.ctx = ThreadHelper.getWidgetContext(this);
	}

	@Override
	public void handleSet(final JsonObject properties) {
	}

	@Override
	public void handleNotify(final String eventName, final JsonObject properties) {
	}

	public boolean isAutoScroll() {
		return this.autoScroll;
	}

	/**
	 * The local copy lets isAutoScroll answer without asking the client.
	 */
	public void setAutoScroll(final boolean autoScroll) {
		checkWidget();
		this.autoScroll = autoScroll;
		set("autoScroll", this.autoScroll);
	}

	/**
	 * Trace a message
	 */
	public void trace(final String msg) {
		//use this method to trace a message. it takes care that 
		//the given message is always traced in the GUI-Thread!
		ThreadHelper.execInsideGuiThread(this.ctx, Activator.logger, new Runnable() {
			@Override
			public void run() {
				// for debugging
				System.out.println(msg);
				//add log now to the widget!
				LogView.this.addLogsImpl(msg);
			}
		});
	}

	/**
	 * clearLogs takes no arguments, so an empty parameter object is sent.
	 */
	public void clear() {
		final JsonObject jsParams = new JsonObject();
		call("clearLogs", jsParams);
	}

	/**
	 * Varargs so several lines can go out in one addLogs call; with no arguments nothing is sent.
	 */
	private void addLogsImpl(final String... logs) {
		if (logs.length == 0) return;

		//create the params for Js:
		final JsonObject jsParams = new JsonObject();
		// Each log becomes one array entry, in the order given.
		final JsonArray jsLogs = new JsonArray();
		for (final String log : logs) {
			jsLogs.add(log);
		}
		jsParams.add("logs", jsLogs);

		call("addLogs", jsParams);
	}
}
