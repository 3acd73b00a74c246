/*
 * A TreeViewer that shows an EMF editing domain as a tree. Content and labels come from the
 * domain's adapter factory, and it adds inline cell editing, optional drag-and-drop moving, and a
 * context menu built with MyTrainMenuManager. initializeTreeViewer does all the wiring after
 * construction. The icon size is read each time a label image is fetched, so setIconSize affects
 * images fetched after the call. The class also holds the group ids that MyTrainMenuManager relies
 * on.
 */
package org.d2002.mytrain.core.emf.actionbarcontributor;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.ui.celleditor.AdapterFactoryTreeEditor;
import org.eclipse.emf.edit.ui.dnd.EditingDomainViewerDropAdapter;
import org.eclipse.emf.edit.ui.dnd.LocalTransfer;
import org.eclipse.emf.edit.ui.dnd.ViewerDragAdapter;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.edit.ui.provider.UnwrappingSelectionProvider;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.part.WorkbenchPart;
import org.eclipse.wb.swt.ResourceManager;

public class MyTrainTreeViewer extends TreeViewer {

	public MyTrainTreeViewer(Composite parent) {
		super(parent);
	}

	public MyTrainTreeViewer(Tree tree) {
		super(tree);
	}

	public MyTrainTreeViewer(Composite parent, int style) {
		super(parent, style);
	}
	/**
	 * Cette managery entry fait spécifiquement référence
	 * à une entrée de menu dans un contextmenu
	 */
	public static final String MB_EDIT = "edit";
	
	/**
	 * Cette managery entry fait spécifiquement référence
	 * à une entrée de menu dans un contextmenu
	 */
	public static final String MB_ADDITIONS = "additions";
	
	/**
	 * Cette managery entry fait spécifiquement référence
	 * à une entrée de menu dans un contextmenu
	 */
	public static final String MB_ADDITIONS_END = "additions-end";
	
	/**
	 * La taille en pixel des données d'icones
	 */
	private int iconSize=16;

	public int getIconSize() {
		return iconSize;
	}

	/**
	 * Images already shown are not refreshed here; the new size applies when labels are next
	 * fetched.
	 */
	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	/**
	 * parent may be null, in which case the menu is attached to the tree but not registered with a
	 * workbench site.
	 */
	public void initializeTreeViewer(final WorkbenchPart parent, final AdapterFactoryEditingDomain domain,boolean enableDnDSupport,final IMenuListener menuListener){
		MyTrainTreeViewer treeViewer=this;
		treeViewer.setContentProvider(new AdapterFactoryContentProvider(domain.getAdapterFactory()){});
		// This viewer is passed in so the provider can supply fonts and colors for its rows.
		treeViewer.setLabelProvider(new AdapterFactoryLabelProvider.FontAndColorProvider(domain.getAdapterFactory(),this){
			@Override
			public Image getImage(Object object) {
				Image img=super.getImage(object);
				// Null means no icon, and returning early avoids scaling a missing image.
				if (img==null){
					return null;
				}
				// With the default size, every icon is scaled to 16 pixels.
				return ResourceManager.getScaledImage(img,iconSize);
			}
		});
		// Built only for its side effect of hooking editing onto the tree; the instance is not
		// kept.
		new AdapterFactoryTreeEditor(treeViewer.getTree(), domain.getAdapterFactory());
		if (enableDnDSupport){
			// Only moving is offered, not copying or linking.
			int dndOperations = DND.DROP_MOVE;
			Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance() };
			treeViewer.addDragSupport(dndOperations, transfers, new ViewerDragAdapter(treeViewer));
			// Drops go through the editing domain, so a moved element is handled as a domain
			// command.
			treeViewer.addDropSupport( dndOperations, transfers,new EditingDomainViewerDropAdapter(domain, treeViewer));
		}
		// This viewer is the selection provider, so the factory contributions are based on what is
		// selected in the tree.
		final MenuManager contextMenu = new MyTrainMenuManager(this,menuListener,"#ContextMenu",true);
		contextMenu.setRemoveAllWhenShown(true);
		Menu menu = contextMenu.createContextMenu(treeViewer.getControl());
		treeViewer.getControl().setMenu(menu);
		if (parent != null) {
			// Registering with the site lets other contributors add to this menu; the unwrapping
			// provider hands them the model elements, not wrappers.
			parent.getSite().registerContextMenu(
				contextMenu,
				new UnwrappingSelectionProvider(treeViewer));
		}
	}
	
	
}
