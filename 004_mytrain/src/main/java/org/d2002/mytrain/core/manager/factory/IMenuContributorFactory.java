package org.d2002.mytrain.core.manager.factory;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IContributionManager;

public interface IMenuContributorFactory<M extends EObject> extends IFactoryClassSupport<M> {
	/**
	 * Group IDs FactoryManager adds as separators, in this order, before calling contributeToMenu.
	 */
	public static final String	MB_EDIT				= "edit";
	public static final String	MB_ADDITIONS		= "additions";
	public static final String	MB_ADDITIONS_END	= "additions-end";

	/**
	 * Permet de contribuer des options com menu contextuelles ou de la bar de menu
	 * 
	 */
	void contributeToMenu(IContributionManager manager, M model, UML location);

	/**
	 * The second argument receives the model itself.
	 */
	void contributeToToolBar(IToolBarManager4 manager, M model, UTBL location);

}
