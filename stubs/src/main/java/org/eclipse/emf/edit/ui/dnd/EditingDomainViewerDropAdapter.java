package org.eclipse.emf.edit.ui.dnd;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Stand-in (stubs/) for the EMF edit UI class of this name, which no registry serves for RAP: the
 * dropped objects go onto the item under the pointer through the editing domain's command stack.
 */
public class EditingDomainViewerDropAdapter extends DropTargetAdapter {

	protected EditingDomain domain;
	protected Viewer viewer;

	public EditingDomainViewerDropAdapter(EditingDomain domain, Viewer viewer) {
		this.domain = domain;
		this.viewer = viewer;
	}

	@Override
	public void drop(DropTargetEvent event) {
		if (!(event.data instanceof IStructuredSelection) || event.item == null) {
			return;
		}
		Command command = DragAndDropCommand.create(domain, event.item.getData(), 0.5f, event.operations, event.detail,
				((IStructuredSelection) event.data).toList());
		if (command.canExecute()) {
			domain.getCommandStack().execute(command);
		}
	}
}
