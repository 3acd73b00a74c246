/*
 * Displays an IStatus as a one-column tree of log entries inside a custom area. The constructor
 * keeps the status. createCustomArea then builds a TreeViewer: the nested StatusContentProvider
 * wraps that same status in a LogEntryDEBUG and serves its entries, and LogViewLabelProvider
 * renders each row. A details action is built against the tree and viewer and is run on each
 * double-click.
 */
package org.d2002.swt.widget;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.internal.views.log.AbstractEntry;
import org.eclipse.ui.internal.views.log.EventDetailsDialogAction;
import org.eclipse.ui.internal.views.log.LogEntry;
import org.eclipse.ui.internal.views.log.LogViewLabelProvider;
import org.eclipse.ui.internal.views.log.Messages;
import org.eclipse.ui.internal.views.log.SharedImages;

@SuppressWarnings("restriction")
public class QuestionCustomAreaStatus extends QuestionCustomAreaAbstract {  
  
    /**
     * Set once by the constructor; it is both the viewer's input and the source the content
     * provider wraps.
     */
    private IStatus status;

  public QuestionCustomAreaStatus(IStatus status) {
    this.status=status;
  }

  @SuppressWarnings("restriction")
@Override
  public Control createCustomArea(Composite parent) {
      final TreeViewer treeViewer = new TreeViewer(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
      final Tree tree = treeViewer.getTree();
      tree.setLinesVisible(true);
      {
              // Create the first column containing entry message text
              TreeColumn fColumn1 = new TreeColumn(tree, SWT.LEFT);
              fColumn1.setText(Messages.get().LogView_column_message);
              fColumn1.setWidth(500);
      }

      final GridData gd_error1 = new GridData(GridData.FILL_BOTH);
      gd_error1.heightHint = 96;
      tree.setLayoutData(gd_error1);

      // Level 2 makes the viewer expand the top-level entries, so their direct children show
      // without a click.
      treeViewer.setAutoExpandLevel(2);

          
      // The provider ignores the input handed to getElements and always reads the entry built from
      // this same status, so a later setInput would not change the rows.
      treeViewer.setContentProvider(new StatusContentProvider(status));
      treeViewer.setLabelProvider(new LogViewLabelProvider(null));
      treeViewer.setInput(status);


      Action action;
      XMLMemento root = XMLMemento.createWriteRoot("LOGVIEW"); //$NON-NLS-1$
      // The action is bound to this tree and viewer, and it gets a fresh LOGVIEW memento root each
      // time the area is built.
      action = new EventDetailsDialogAction(tree, treeViewer, root);
      action.setImageDescriptor(SharedImages.getImageDescriptor("icons/elcl16/properties.gif")); //$NON-NLS-1$
      action.setDisabledImageDescriptor(SharedImages.getImageDescriptor("icons/dlcl16/properties.gif")); //$NON-NLS-1$
      action.setToolTipText(Messages.get().LogView_properties_tooltip);
      action.setEnabled(false);

      
      treeViewer.addDoubleClickListener(new IDoubleClickListener() {

              @Override
              public void doubleClick(DoubleClickEvent event) {
                      // Calls run directly, so each double-click reaches the action even though it
                      // was created disabled.
                      action.run();
              }
      });
      
          return null;
}
  

/**
 * Adapts a LogEntry tree to the JFace content interface; every element it is handed must be an
 * AbstractEntry, or the casts throw ClassCastException.
 */
static class StatusContentProvider implements ITreeContentProvider {
	
	private LogEntry entry;

	
	public StatusContentProvider(IStatus status){
		
		this.entry=new LogEntryDEBUG(status);
	}
	
	@Override
	public void dispose() {
	}

	@Override
	public Object[] getChildren(Object element) {
		return ((AbstractEntry) element).getChildren(element);
	}

	@Override
	public Object[] getElements(Object element) {
		// Top-level rows come from the wrapped entry, called with null, not from the viewer's
		// input. Each child is copied into an AbstractEntry array, so a child of another type
		// fails the cast.
		Object[] children = entry.getChildren(null);
		AbstractEntry[] res = new AbstractEntry[children.length];
		for (int i = 0; i < children.length; i++)
			res[i] = (AbstractEntry) children[i];
		return res;
	}

	@Override
	public Object getParent(Object element) {
		return((AbstractEntry) element).getParent(element);
	}

	@Override
	public boolean hasChildren(Object element) {
		if(((AbstractEntry) element).getChildren(element).length>0)
			return true;
		return false;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public boolean isDeleted(Object element) {
		// current not using delete operation
		return false;
	}

}

}
