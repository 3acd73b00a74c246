package org.d2002.mytrain.core.manager.model.contributor;

import org.d2002.mytrain.core.manager.factory.IController;
import org.d2002.mytrain.core.manager.factory.IFactoryClassSupport;
import org.d2002.mytrain.core.model.MyTrain.ContributedItem;
import org.d2002.mytrain.core.model.MyTrain.ContributorItem;

/**
 * A factory that adds its own contributor item to each contributed item of the supported classes,
 * and builds the contributor's controller (FactoryManager.contributeToContributedItem).
 *
 * @param <M> the contributed item
 * @param <MC> the controller of the contributed item
 * @param <C> the contributor item this factory adds
 * @param <CC> the controller of the contributor item
 */
@SuppressWarnings("rawtypes")
public interface IContributionFactory<M extends ContributedItem, MC extends IController, C extends ContributorItem, CC extends IController> extends IFactoryClassSupport<M> {
	/**
	 * Never null; without a contribution ID the contributor gets its EClass name.
	 */
	C createContributor(M model);

	CC createContributorController(C model) throws Exception;
}
