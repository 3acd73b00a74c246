/*
 * Logging contract with leveled debug output and with info, success, warning and error messages
 * built from a template and arguments or from a throwable. It also converts a throwable to text
 * and provides methods that open an error box.
 */
package org.d2002.util.misc;

public interface ILogger {

	/**
	 * Levels for debug's first argument, from NOTRACE at -1 up to DETAILED at 2.
	 */
	public final static int NOTRACE  = -1;
	public final static int NORMAL   = 0;
	public final static int INFO     = 1;
	public final static int DETAILED = 2;

	public abstract void debug(int debugLevelInfo, String template, Object... args);
	public abstract void info(String template, Object... args);
	public abstract void ok(String template, Object... args);
	public abstract void warn(String template, Object... args);
	public abstract void warn(String template, Throwable e);
	public abstract void warn(Throwable e);
	public abstract void error(String template, Object... args);
	public abstract void error(String template, Throwable e);
	public abstract void error(Throwable e);
	public abstract String toString(Throwable e);
	public abstract void openErrorBox(String template, Object... args);
	public abstract void openErrorBox(Throwable e);
	public abstract void openErrorBox(String title, Throwable e);

}
