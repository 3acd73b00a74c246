package org.d2002.swt.widget;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;

/**
 * The contribution item that menus, tool bars and JobAction.createButton use for an action.
 */
public class ExtendedActionContributionItem extends ActionContributionItem {

	public ExtendedActionContributionItem(IAction action) {
		super(action);
	}
}
