/*
 * Declares the typed creation methods for the model's concrete objects, which MyTrainFactoryImpl
 * implements.
 */
package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the MyTrain model.
 */
public interface MyTrainFactory extends EFactory {
	/**
	 * Reading this field runs MyTrainFactoryImpl.init, which reuses a factory registered for the
	 * package or makes a new one.
	 */
	MyTrainFactory eINSTANCE = org.d2002.mytrain.core.model.MyTrain.impl.MyTrainFactoryImpl.init();

	AlarmSupervisor createAlarmSupervisor();

	AlarmInstance createAlarmInstance();

	AlarmOccurence createAlarmOccurence();

	ObjectFolder createObjectFolder();

	FileResourceDescriptor createFileResourceDescriptor();
}
