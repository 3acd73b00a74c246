package org.eclipse.ui.internal.views.log;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.XMLMemento;

/**
 * Stand-in (stubs/) for the log view class of this name (the served log view bundle runs on RCP only): shows
 * the message and stack trace of the selected log entry in a dialog.
 */
public class EventDetailsDialogAction extends Action {

	private final Tree tree;

	private final TreeViewer viewer;

	/**
	 * @param memento
	 *            the log view's settings; not used
	 */
	public EventDetailsDialogAction(Tree tree, TreeViewer viewer, XMLMemento memento) {
		this.tree = tree;
		this.viewer = viewer;
	}

	@Override
	public void run() {
		Object selected = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		if (selected instanceof LogEntry) {
			LogEntry entry = (LogEntry) selected;
			String stack = entry.getStack();
			MessageDialog.openInformation(tree.getShell(), Messages.get().LogView_properties_tooltip,
					stack == null ? entry.getMessage() : entry.getMessage() + "\n\n" + stack); //$NON-NLS-1$
		}
	}
}
