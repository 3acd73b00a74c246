/*
 * Creates the preferences action once per window in makeActions, which the advisor runs before
 * fillMenuBar uses that action. The menu keeps contributed menus ahead of Fenêtre, and every
 * IStatusLineFactory that FactoryManager finds writes into the same status line.
 */
package org.d2002.mytrain.cube.product.rap;

import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.manager.factory.IStatusLineFactory;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Main menu: the commands contributed after "additions", then Fenêtre > Préférences. Status line: what every
 * IStatusLineFactory puts there.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	private IWorkbenchAction preferencesAction;

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void makeActions(IWorkbenchWindow window) {
		preferencesAction = ActionFactory.PREFERENCES.create(window);
		preferencesAction.setText("Préférences");
		// Registering hands the action to the advisor, which disposes of it with the window.
		register(preferencesAction);
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		// The additions marker comes first, so menus contributed there appear before Fenêtre.
		menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		MenuManager windowMenu = new MenuManager("Fenêtre", IWorkbenchActionConstants.M_WINDOW);
		windowMenu.add(preferencesAction);
		menuBar.add(windowMenu);
	}

	@Override
	protected void fillStatusLine(IStatusLineManager statusLine) {
		// Each factory adds to the same manager, in the order FactoryManager returns them; with no
		// factory registered, the status line stays empty.
		for (IStatusLineFactory factory : FactoryManager.getInstance().getFactoriesByFactoryInterface(IStatusLineFactory.class)) {
			factory.fillStatusLine(statusLine);
		}
	}
}
