package org.d2002.mytrain.core.model.MyTrain;

/**
 * The part of a contributed item that one contribution adds, keyed by its contribution id.
 */
public interface ContributorItem extends IdentifiableItem {
	String getContributionID();

	void setContributionID(String value);
}
