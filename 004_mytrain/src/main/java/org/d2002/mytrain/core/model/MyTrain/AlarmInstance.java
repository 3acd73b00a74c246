package org.d2002.mytrain.core.model.MyTrain;

import java.util.Date;

import org.eclipse.emf.ecore.EObject;

/**
 * One alarm of a class on a faulty item, with its state and dates.
 */
public interface AlarmInstance extends EObject {
	IdentifiableItem getFaultyItem();

	void setFaultyItem(IdentifiableItem value);

	AlarmClass getAlarmClass();

	void setAlarmClass(AlarmClass value);

	AlarmInstanceState getState();

	void setState(AlarmInstanceState value);

	void setRaisedAt(Date value);

	void setClearedAt(Date value);

	void setAckAt(Date value);

	int getOccurenceCount();

	void setOccurenceCount(int value);
}
