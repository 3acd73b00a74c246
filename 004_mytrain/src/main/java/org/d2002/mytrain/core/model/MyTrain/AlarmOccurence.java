package org.d2002.mytrain.core.model.MyTrain;

import java.util.Date;

import org.eclipse.emf.ecore.EObject;

/**
 * One occurrence of an alarm on a source: how often and when it was last (de)activated.
 */
public interface AlarmOccurence extends EObject {
	String getName();

	void setName(String value);

	IdentifiableItem getSource();

	void setSource(IdentifiableItem value);

	int getCount();

	void setCount(int value);

	Date getLast();

	void setLast(Date value);

	void setActive(boolean value);
}
