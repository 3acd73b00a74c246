package org.eclipse.emf.edit.ui.dnd;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Stand-in (stubs/) for the EMF edit UI class of this name, which no registry serves for RAP: drags
 * the viewer's selection.
 */
public class ViewerDragAdapter extends DragSourceAdapter {

	protected Viewer viewer;

	public ViewerDragAdapter(Viewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		event.doit = !viewer.getSelection().isEmpty();
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		event.data = viewer.getSelection();
	}
}
