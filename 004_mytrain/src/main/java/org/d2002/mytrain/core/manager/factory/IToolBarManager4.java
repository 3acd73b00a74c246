package org.d2002.mytrain.core.manager.factory;

import org.d2002.swt.widget.ExtendedActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Because this class doesn't exist in standard library
 * This class is used to amelliorate the standard ToolBarManager (with handler by exemple)
 */

public class IToolBarManager4 {
	private ToolBar	toolbar;

	/**
	 * Package-private, so toolbars get this wrapper only through
	 * FactoryManager.contributeToToolBar.
	 */
	IToolBarManager4(ToolBar toolbar) {
		this.toolbar = toolbar;
	}

	public void add(int index, IAction action) {
		new ExtendedActionContributionItem(action).fill(toolbar, index);
	}

	/**
	 * Each call makes a new contribution item; this object keeps none of them.
	 */
	public void add(IAction action) {
		new ExtendedActionContributionItem(action).fill(toolbar, -1);
	}
}
