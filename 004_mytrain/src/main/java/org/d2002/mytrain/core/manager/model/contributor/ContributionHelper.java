package org.d2002.mytrain.core.manager.model.contributor;

import org.d2002.mytrain.core.model.MyTrain.ContributedItem;
import org.d2002.mytrain.core.model.MyTrain.ContributorItem;

public class ContributionHelper {

	/**
	 * The first contributor of the item that is an instance of the class, or null.
	 */
	public static <T extends ContributorItem> T getContributorByClass(ContributedItem item, Class<T> clazz) {
		for (ContributorItem contributor : item.getContributor()) {
			if (clazz.isInstance(contributor)) {
				return clazz.cast(contributor);
			}
		}
		return null;
	}
}
