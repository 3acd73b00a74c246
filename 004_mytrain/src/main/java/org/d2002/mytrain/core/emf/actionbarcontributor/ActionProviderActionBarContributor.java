/*
 * Adds a top-level menu, titled after the active editor, to the workbench menu bar while that
 * editor implements IActionProvider. On each editor switch the previous menu is removed and a new
 * one is built for the new editor. The menu is filled lazily: each time it is about to open, the
 * editor's current actions are added. Because it is created with menuAboutToShowEnabled true, its
 * items are cleared before every show, so the list never piles up.
 */
package org.d2002.mytrain.core.emf.actionbarcontributor;

import org.d2002.swt.action.IActionProvider;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.EditorActionBarContributor;

public class ActionProviderActionBarContributor  extends EditorActionBarContributor {
	
	 private IEditorPart activePart;
	 private MyTrainMenuManager menu;

	 @Override
	 public void setActiveEditor(IEditorPart part) {
		 super.setActiveEditor(part);
		 // Removing the old menu before the type check means switching to an editor that is not an
		 // IActionProvider leaves no stale menu behind.
		 getActionBars().getMenuManager().remove(menu);

		 activePart=null;
		 if (part instanceof IActionProvider){
			 activePart=part;
			 contributeToMenu(getActionBars().getMenuManager());
			 // Forces the menu bar to rebuild so the newly added menu appears at once.
			 getActionBars().getMenuManager().update(true);
		 }
	 }
	
	 public void contributeToMenu(IMenuManager manager) {
		 if (activePart!=null){
			  menu=new MyTrainMenuManager(activePart.getTitle(),true);
			  menu.addMenuListener(new IMenuListener() {
			   @Override
			   public void menuAboutToShow(IMenuManager menuManager) {
				    // Actions are asked for on every opening, so changes in the editor's action
				    // list show up the next time the menu opens.
				    for (Action action : ((IActionProvider)activePart).getActions()) {
				     menuManager.add(action);
				    }
				     
				   }
				  });
			  
			 // Placed at the front of the standard additions group of the menu bar.
			 manager.prependToGroup(IWorkbenchActionConstants.MB_ADDITIONS,menu);
		 }
	}	
	

}
