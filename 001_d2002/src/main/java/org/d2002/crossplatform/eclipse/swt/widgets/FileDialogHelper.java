/*
 * Opens SWT file dialogs on the shell given at construction, filtered by the given extensions. It
 * turns the chosen names into File objects, either a single file or an array of them, and a single
 * choice that is missing or empty gives null.
 */
package org.d2002.crossplatform.eclipse.swt.widgets;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class FileDialogHelper {

	private Shell shell ;

	public FileDialogHelper(Shell shell){
		this.shell=shell ;
	}
	
	public File openFileDialog(String introduction , final String... extensions) {
		FileDialog fileDialog = new FileDialog(shell, SWT.TITLE);
		fileDialog.setText("Téléchargement de fichier vers votre Cube");
		fileDialog.setFilterExtensions(extensions);
		// open blocks until the dialog closes; the selection is then read back from the dialog
		// rather than from open's return value.
		fileDialog.open();
		String archive = fileDialog.getFileName();
		// No file chosen (null, or the empty name of a cancelled dialog) returns null; otherwise the name is wrapped as a File.
		if (archive == null || archive.isEmpty())
			return null;
		return new File(archive);
	}

	public File[] openMultiFileDialog(String introduction , final String... extensions) {
		FileDialog fileDialog = new FileDialog(shell, SWT.TITLE | SWT.MULTI); 
		fileDialog.setText("Téléchargement de fichier vers votre Cube");
		fileDialog.setFilterExtensions(extensions);
		fileDialog.open();
		String[] archives = fileDialog.getFileNames();
		List<File> archiveList = new ArrayList<File>();
		// Each name becomes one File in the dialog's order, and the list is copied into an array
		// of matching size.
		for (String archive : archives) {
			archiveList.add(new File(archive));
		}
	
		return archiveList.toArray(new File[archiveList.size()]);
	}
}
