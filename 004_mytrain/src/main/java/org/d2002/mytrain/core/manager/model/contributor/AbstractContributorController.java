package org.d2002.mytrain.core.manager.model.contributor;

import org.d2002.mytrain.core.manager.factory.AbstractController;
import org.d2002.mytrain.core.model.MyTrain.ContributorItem;

/**
 * Base of the controllers of contributor items; only contribution factories build them.
 */
public class AbstractContributorController<M extends ContributorItem> extends AbstractController<M> {

	public AbstractContributorController(M model) {
		super(model);
	}
}
