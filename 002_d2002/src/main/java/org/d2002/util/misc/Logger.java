/*
 * Per-plugin logging facade. A static map hands out one Logger per plugin ID, and each one turns
 * format strings and throwables into Eclipse IStatus objects. Those statuses go to the bundle log
 * and to standard output. Debug lines skip the log and print only when their level is within the
 * instance threshold. The error-box methods log first, then move to the GUI thread and schedule a
 * user-visible UIJob that opens a dialog. Static helpers render throwables and their cause chains
 * as text.
 */
package org.d2002.util.misc;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.d2002.swt.thread.NoGUIThread;
import org.d2002.swt.thread.ThreadHelper;
import org.d2002.swt.util.ComposedStatus;
import org.d2002.swt.util.StatusException;
import org.d2002.util.Activator;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.progress.UIJob;
import org.osgi.framework.BundleContext;

public class Logger implements ILogger {


	/**
	 * Prints a banner describing the bundle to standard output only.
	 */
	public static void printBundleInformation(BundleContext context) {
		System.out.println("<<<< LOADING Bundle : " + context.getBundle().getSymbolicName() + "(" + context.getBundle().getVersion() + ") >>>>");
		System.out.println("ID                : " + context.getBundle().getBundleId());
		System.out.println("Location          : " + context.getBundle().getLocation());
		System.out.println("Last Modification : " + new Date(context.getBundle().getLastModified()).toString());
		System.out.println();
	}

	static {
		// Removes the previous platform log file at startup
		Platform.getLogFileLocation().toFile().delete();
	}

	/**
	 * Shared by every caller. It holds one entry per plugin ID, and entries are never removed.
	 */
	private static Map<String, Logger> loggerMap = new HashMap<String, Logger>();

	public static Logger getInstance(String pluginID) {
		// A null ID fails the assertion. Repeated calls with the same ID return the same instance.
		Assert.isNotNull(pluginID);
		Logger logger = loggerMap.get(pluginID);
		if (logger == null) {
			logger = new Logger(pluginID);
			loggerMap.put(pluginID, logger);
		}
		return logger;
	}

	private String pluginID;

	private Logger(String pluginID) {
		this.pluginID = pluginID;
	}

	/**
	 * Integer.MAX_VALUE lets every debug level print until the threshold is lowered.
	 */
	private int debugLevel = Integer.MAX_VALUE;

	public int getDebugLevel() {
		return debugLevel;
	}

	public void setDebugLevel(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	public void debug(int level, String format, Object... args) {
		// With debugLevel 3, debug(2, ...) prints and debug(5, ...) is dropped. If formatting
		// throws, the raw format string is printed instead.
		if (level <= debugLevel) {
			if (args.length > 0) {
				try {
					System.out.println(String.format(format, args));
				} catch (Exception e) {
					System.out.println(format);
				}
			} else {
				System.out.println(format);
			}
		}

	}

	public void log(IStatus status) {
		// Every status goes both to the Activator's log and to standard output.
		Activator.getDefault().getLog().log(status);
		System.out.println(status.toString());
	}

	public void ok(String format, Object... args) {
		log(createOKStatus(format, args));
	}

	public IStatus createOKStatus(String format, Object... args) {
		return new Status(IStatus.OK, pluginID, Misc.format(format, args));
	}

	public void info(String format, Object... args) {
		log(createINFOStatus(format, args));
	}

	public IStatus createINFOStatus(String format, Object... args) {
		return new Status(IStatus.INFO, pluginID, Misc.format(format, args));
	}

	public void warn(String format, Object... args) {
		log(createWARNINGStatus(format, args));
	}

	public IStatus createWARNINGStatus(String format, Object... args) {
		return new Status(IStatus.WARNING, pluginID, Misc.format(format, args));
	}

	/**
	 * A call with (String, Throwable) resolves to this overload rather than to the varargs one.
	 */
	public void warn(String msg, Throwable exception) {
		log(createWARNINGStatus(msg, exception));
	}

	public IStatus createWARNINGStatus(String msg, Throwable exception) {
		return new Status(IStatus.WARNING, pluginID, msg, exception);
	}

	public void warn(Throwable exception) {
		log(createWARNINGStatus(exception));
	}

	public IStatus createWARNINGStatus(Throwable exception) {
		return new Status(IStatus.WARNING, pluginID, exception.getLocalizedMessage(), exception);
	}

	public void error(String format, Object... args) {
		log(createERRORStatus(format, args));
	}

	public IStatus createERRORStatus(String format, Object... args) {
		return new Status(IStatus.ERROR, pluginID, Misc.format(format, args));
	}

	public void error(String msg, Throwable exception) {
		log(createERRORStatus(msg, exception));
	}

	public IStatus createERRORStatus(String msg, Throwable exception) {
		// The StatusException's status is added to a ComposedStatus labelled with msg. Any other
		// throwable becomes a plain ERROR status that carries the exception.
		if(exception instanceof StatusException) {
			ComposedStatus status = new ComposedStatus(msg);
			status.add(((StatusException)exception).getStatus());
			return status;
		}
		return new Status(IStatus.ERROR, pluginID, msg, exception);
	}

	public void error(Throwable exception) {
		log(createERRORStatus(exception));
	}

	public IStatus createERRORStatus(Throwable exception) {
		if(exception instanceof StatusException) {
			// The carried status is returned as is, so its severity and plugin ID can differ from
			// this logger's.
			return ((StatusException)exception).getStatus();
		}
		return new Status(IStatus.ERROR, pluginID, exception.getLocalizedMessage(), exception);
	}

	/**
	 * Returns exception information as a multi-line string
	 * 
	 * @param e
	 *            the exception
	 * @return the exception's multi-line string
	 */
	public String toString(Throwable e) {
		return toString(e, false);
	}

	/**
	 * Returns exception information as a multi-line string
	 * 
	 * @param exception
	 *            the exception
	 * @return the exception's multi-line string
	 */
	public static String toString(Throwable exception, boolean _short) {
		String exceptionDetails = "";

		// The short form gives one message line and one top stack frame for each throwable in the
		// cause chain; a throwable without stack frames gives its message line only.
		if (_short) {
			// A RuntimeException "a" caused by an IOException "b" gives "a", its top frame, a
			// blank line, then "b" and its top frame. A null exception gives "".
			while (exception != null) {
				exceptionDetails += exception.getLocalizedMessage() + "\n";
				if (exception.getStackTrace().length > 0) {
					StackTraceElement ste = exception.getStackTrace()[0];
					exceptionDetails += "\t" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")\n\n";
				}

				exception = exception.getCause();
			}
		} else {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);

			// The trace is written to the string, and it is also printed to standard error.
			exception.printStackTrace(pw);
			exception.printStackTrace();

			exceptionDetails = sw.toString();
		}
		return exceptionDetails;
	}

	void openDelayedErrorBox(Display display, final String title, final String msg, final Throwable exception) {
		// Waits 250 ms on a non-GUI thread, then opens the dialog inside the GUI thread.
		NoGUIThread thread = new NoGUIThread(new Runnable() {
			public void run() {
				Misc.waitTimeout(250);
				ThreadHelper.execInsideGuiThread(new Runnable() {
					public void run() {
						// A null title falls back to a fixed default. A null msg leaves only the
						// exception text. A null exception adds nothing.
						MessageDialog.openError(null, title == null ? "MyTrain" : title, (msg == null ? "" : msg + "\n") + Logger.toString(exception, true));
					}
				});
			}
		});
		// A non-daemon thread keeps the JVM running until the delayed dialog has been shown.
		thread.setDaemon(false);
		thread.start();
	}

	public void openErrorBox(final String title, final String msg, final Throwable exception) {
		// The error is logged before any dialog appears, with the throwable when there is one.
		if (exception != null)
			error(msg, exception);
		else
			error(msg);
		ThreadHelper.execInsideGuiThread(new Runnable() {
			public void run() {
				/* Use an asynchronous UI job to run on the UI thread. */
				UIJob u = new UIJob(ThreadHelper.getThreadContext(Thread.currentThread()).getDisplay(), "Affichage de l'erreur") {
					public IStatus runInUIThread(IProgressMonitor monitor) {
						MessageDialog.openError(null, title == null ? "MyTrain" : title, (msg == null ? "" : msg + "\n") + Logger.toString(exception, true));
						return Status.OK_STATUS;
					}
				};
				u.setUser(true); // The user should know about this job and its status.
				u.schedule();
			}
		});
	}

	public void openErrorBox(Throwable exception) {
		openErrorBox(null, null, exception);
	}

	public void openErrorBox(String msg, Throwable exception) {
		openErrorBox(null, msg, exception);
	}

	public void openErrorBox(final String format, final Object... args) {
		// The text is formatted here, and it is logged as an error with no throwable.
		openErrorBox(null, String.format(format, args), null);
	}

	public void openError(final String title, final String format, final Object... args) {
		// Unlike openErrorBox, nothing is logged, and the dialog is parented to the active shell.
		ThreadHelper.execInsideGuiThread(new Runnable() {
			public void run() {
				/* Use an asynchronous UI job to run on the UI thread. */
				UIJob u = new UIJob(ThreadHelper.getThreadContext(Thread.currentThread()).getDisplay(), "test") {
					public IStatus runInUIThread(IProgressMonitor monitor) {
						MessageDialog.openError(Display.getCurrent().getActiveShell(), title, String.format(format, args));
						return Status.OK_STATUS;
					}
				};
				u.setUser(true); // The user should know about this job and its status.
				u.schedule();
			}
		});
	}

	public static String getLocalizedMessage(Throwable t) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(t.getLocalizedMessage());
		// Walks the cause chain. "a" caused by "b" gives "a,\nb", and a null message appears as
		// "null".
		while (t.getCause() != null) {
			t = t.getCause();
			buffer.append(",\n" + t.getLocalizedMessage());
		}
		return buffer.toString();
	}

}
