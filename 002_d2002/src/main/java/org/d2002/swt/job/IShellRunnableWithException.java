package org.d2002.swt.job;

import org.eclipse.swt.widgets.Shell;

/**
 * Work given a parent shell for any dialogs. Failures are thrown to the caller instead of being
 * returned.
 */
public interface IShellRunnableWithException {
	
	/**
	 * Returns a result (any kind of object) if everything is ok, otherwise an exception if something is wrong.
	 * The Shell gives the parent for possible operations to display or interact with the user
	 * 
	 * @param parentShell provided as the parent of dialogs opened in the IShellRunnableWithException
	 * @return a result as a 0..n objects
	 * @throws Exception 
	 */
	public abstract Object run(Shell parentShell) throws Exception;
}
