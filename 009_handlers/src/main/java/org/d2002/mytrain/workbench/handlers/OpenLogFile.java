/*
 * Handles an Eclipse command by taking a file path from the command's parameter, swapping the log
 * folder placeholder for the configured log folder, and opening that file in the ASCII editor of
 * the active workbench window.
 */
package org.d2002.mytrain.workbench.handlers;

import java.io.File;

import org.d2002.mytrain.core.editors.AsciiFileEditor;
import org.d2002.mytrain.workbench.preferences.PreferenceConstants;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Open a log file for editing.
 */

public class OpenLogFile extends AbstractHandler {

	/**
	 * Key for the command parameter that carries the file path.
	 */
	private static final String PARAMETER_ID = "org.d2002.mytrain.workbench.openlogfile.filename";

	public OpenLogFile() {
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// Throws ExecutionException when there is no active window.
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);

		// The parameter must be supplied, since a missing one makes get return null and toString
		// fail.
		String filePath = event.getParameters().get(PARAMETER_ID).toString();
		
		// replace any handle to the log folder 
		filePath = filePath.replace("%LOGFOLDER%", PreferenceConstants.getLogFolder());
		
		// For example, "%LOGFOLDER%/app.log" becomes app.log inside the configured log folder.
		File file = new File(filePath);

		AsciiFileEditor.openEditor(window, file);

		return null;
	}

}
