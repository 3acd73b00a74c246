package org.eclipse.emf.edit.ui.celleditor;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IUpdateableItemText;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Stand-in (stubs/) for the EMF edit UI class of this name, which no registry serves for RAP: a
 * second click on the selected item edits its text in place, when its item provider lets it be
 * updated.
 */
public class AdapterFactoryTreeEditor extends TreeEditor {

	protected AdapterFactory adapterFactory;
	private final Tree tree;
	private TreeItem lastItem;

	public AdapterFactoryTreeEditor(Tree tree, AdapterFactory adapterFactory) {
		super(tree);
		this.tree = tree;
		this.adapterFactory = adapterFactory;
		grabHorizontal = true;
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				if (event.item != null && event.item == lastItem) {
					editItem(lastItem);
				}
				lastItem = (TreeItem) event.item;
			}
		});
	}

	private void editItem(TreeItem item) {
		final Object object = item.getData();
		final IUpdateableItemText updateable = (IUpdateableItemText) adapterFactory.adapt(object, IUpdateableItemText.class);
		if (updateable == null) {
			return;
		}
		final Text text = new Text(tree, SWT.BORDER);
		text.setText(updateable.getUpdateableText(object));
		text.addListener(SWT.DefaultSelection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				updateable.setText(object, text.getText());
				text.dispose();
			}
		});
		text.addListener(SWT.FocusOut, new Listener() {
			@Override
			public void handleEvent(Event event) {
				text.dispose();
			}
		});
		setEditor(text, item);
		text.setFocus();
	}
}
