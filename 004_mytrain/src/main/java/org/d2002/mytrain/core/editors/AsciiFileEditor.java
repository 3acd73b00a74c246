/*
 * Opens a text file, such as a log, in a read-only editor. openEditor wraps the File in an
 * EditorInput, whose equality follows the File, so opening the same path again brings its editor
 * forward. init and createPartControl both assume that kind of input. The whole file is read once,
 * when the control is built. The part is never dirty, and its save methods do nothing.
 */
package org.d2002.mytrain.core.editors;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.d2002.mytrain.core.Activator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Read-only view of a text file, such as a log file.
 */
public class AsciiFileEditor extends EditorPart {

	public static final String ID = "org.d2002.mytrain.core.editors.AsciiFileEditor"; //$NON-NLS-1$

	private Text text;

	/**
	 * Opens the file in the window's active page, or brings its editor forward.
	 */
	public static void openEditor(IWorkbenchWindow window, File file) {
		try {
			// The file name becomes the tab label. The full path only appears in the tooltip.
			window.getActivePage().openEditor(new EditorInput(file, file.getName()), ID);
		} catch (PartInitException e) {
			// An opening failure is reported in an error box and is not passed on to the caller.
			Activator.logger.openErrorBox(e);
		}
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		// These casts only hold for an input built by openEditor. Any other input fails here with
		// a ClassCastException.
		setTitleToolTip(((File) ((EditorInput) input).object).getAbsolutePath());
	}

	@Override
	public void createPartControl(Composite parent) {
		File file = (File) ((EditorInput) getEditorInput()).object;
		text = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
		try {
			// The whole file is loaded into memory at once and decoded with the JVM default
			// charset. A file in another encoding can therefore show wrong characters.
			text.setText(new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset()));
		} catch (IOException e) {
			// A read failure replaces the contents with the path and exception, so the editor
			// still opens.
			text.setText("Lecture impossible de " + file.getAbsolutePath() + " : " + e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public void setFocus() {
		text.setFocus();
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}
}
