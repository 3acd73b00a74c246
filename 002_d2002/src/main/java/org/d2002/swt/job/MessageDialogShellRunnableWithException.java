/*
 * Opens a JFace MessageDialog from stored settings and returns its boolean answer boxed as an
 * Object. The shell passed to run is ignored in favour of the parent given at construction.
 */
package org.d2002.swt.job;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

class MessageDialogShellRunnableWithException implements IShellRunnableWithException {
	private int kind;
	private String title;
	private String message;
	private Shell parent;
	private int style;
	
	MessageDialogShellRunnableWithException(int kind, Shell parent, String title, String message, int style) {
		super();
		this.kind = kind;
		this.parent = parent;
		this.title = title;
		this.message = message;
		this.style = style;
	}

	@Override
	public Object run(Shell shell) throws Exception {
		return MessageDialog.open(kind,parent, title, message, style);
	}
	
}
