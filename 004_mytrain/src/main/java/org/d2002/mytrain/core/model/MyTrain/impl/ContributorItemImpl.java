/*
 * Adds the contribution id attribute to the named-item base and stores it under feature id 2,
 * after the inherited name and description.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.ContributorItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;

public abstract class ContributorItemImpl extends IdentifiableItemImpl implements ContributorItem {

	public String getContributionID() {
		return (String) eGet(MyTrainPackage.CONTRIBUTOR_ITEM__CONTRIBUTION_ID, true, true);
	}

	public void setContributionID(String value) {
		eSet(MyTrainPackage.CONTRIBUTOR_ITEM__CONTRIBUTION_ID, value);
	}
}
