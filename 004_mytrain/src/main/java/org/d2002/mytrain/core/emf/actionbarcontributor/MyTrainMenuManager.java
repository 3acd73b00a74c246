/*
 * A MenuManager that wraps every IAction it is given in an ExtendedActionContributionItem, and can
 * optionally rebuild its contents each time it opens. When rebuilding is enabled, items are
 * cleared before showing. Then the caller's listener runs, then the edit, additions and
 * additions-end separators are ensured. Last, FactoryManager contributes entries for the first
 * selected EObject. Exceptions from the listener and from the rebuild are logged rather than
 * thrown, so the menu still opens.
 */
package org.d2002.mytrain.core.emf.actionbarcontributor;

import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.swt.widget.ExtendedActionContributionItem;
import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * An extended menu manager for MyTrain
 *
 */
public class MyTrainMenuManager extends MenuManager {
	public MyTrainMenuManager(String text) {
		// No selection provider and no listener, and rebuilding is off, so the menu keeps whatever
		// is added to it.
		this(null, null, text,false);
	}

	public MyTrainMenuManager(String text, boolean menuAboutToShowEnabled) {
		this(null, null, text,menuAboutToShowEnabled);
	}

	public MyTrainMenuManager(final ISelectionProvider selectionProvider,
			final IMenuListener menuListener, String text,boolean menuAboutToShowEnabled) {
		super(text);
		if (menuAboutToShowEnabled){
		// With remove-all-when-shown, every item is dropped before each show, so the listener
		// below must recreate everything, separators included.
		setRemoveAllWhenShown(true);
		addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager manager) {
				if (menuListener != null) {
					try {
						// Runs first, so its items land ahead of the separators added below,
						// unless it created those groups itself.
						menuListener.menuAboutToShow(manager);
					} catch (Exception e) {
						Activator.logger.error(e);
					}
				}
				try {
					// The find checks avoid duplicate group markers when the caller's listener
					// already added a group of the same id.
					if (manager.find(MyTrainTreeViewer.MB_EDIT) == null) {
						manager.add(new Separator(MyTrainTreeViewer.MB_EDIT));
					}

					if (manager.find(MyTrainTreeViewer.MB_ADDITIONS) == null) {
						manager.add(new Separator(MyTrainTreeViewer.MB_ADDITIONS));
					}
					if (manager.find(MyTrainTreeViewer.MB_ADDITIONS_END) == null) {
						manager
								.add(new Separator(
										MyTrainTreeViewer.MB_ADDITIONS_END));
					}
					
					if (selectionProvider != null) {
						// The cast assumes the provider returns a StructuredSelection; any other
						// type throws here and is logged by the catch below.
						StructuredSelection selection = (StructuredSelection) selectionProvider
								.getSelection();
						if (selection.getFirstElement() instanceof EObject) {
							// Only the first selected element is used; entries are added to this
							// manager under the UML browser context-menu key.
							FactoryManager
									.getInstance()
									.contributeToMenu(
											(EObject) selection.getFirstElement(),
											MyTrainMenuManager.this,
											Activator.UML_BROWSER_CONTEXTMENU);
						}
					}
				} catch (Exception e) {
					Activator.logger.error(e);
				}
			}
		});
		}
	}

	@Override
	public void add(IAction action) {
		// A null action fails here, before it could be wrapped.
		Assert.isNotNull(action, "Action must not be null");
		add(new ExtendedActionContributionItem(action));
	}

	@Override
	public void appendToGroup(String groupName, IAction action) {
		// The group and insert overloads wrap the same way, so each of the IAction paths shown
		// here ends as an ExtendedActionContributionItem.
		super.appendToGroup(groupName, new ExtendedActionContributionItem(action));
	}

	@Override
	public void prependToGroup(String groupName, IAction action) {
		super.prependToGroup(groupName, new ExtendedActionContributionItem(
				action));
	}

	@Override
	public void insertAfter(String ID, IAction action) {
		insertAfter(ID, new ExtendedActionContributionItem(action));
	}

	@Override
	public void insertBefore(String ID, IAction action) {
		insertBefore(ID, new ExtendedActionContributionItem(action));
	}

}
