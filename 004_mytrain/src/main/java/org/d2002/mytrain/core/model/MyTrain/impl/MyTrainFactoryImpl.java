/*
 * Creates the concrete model objects, both through the typed create methods and through the
 * reflective create(EClass). It also turns enum strings into AlarmInstanceState constants. Its
 * init is reached through MyTrainFactory.eINSTANCE.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.AlarmInstance;
import org.d2002.mytrain.core.model.MyTrain.AlarmOccurence;
import org.d2002.mytrain.core.model.MyTrain.AlarmSupervisor;
import org.d2002.mytrain.core.model.MyTrain.FileResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class MyTrainFactoryImpl extends EFactoryImpl implements MyTrainFactory {

	public static MyTrainFactory init() {
		// A factory already registered for the namespace is reused when it implements
		// MyTrainFactory; otherwise a new one is made.
		EFactory registered = EPackage.Registry.INSTANCE.getEFactory(MyTrainPackage.eNS_URI);
		return registered instanceof MyTrainFactory ? (MyTrainFactory) registered : new MyTrainFactoryImpl();
	}

	@Override
	public EObject create(EClass eClass) {
		// Dispatches on the classifier id, which is the position in the package's classifier list;
		// for example Literals.ALARM has id 11 and yields an AlarmImpl. The abstract classes (ids
		// 0, 1, 2 and 4) have no case and reach the exception.
		switch (eClass.getClassifierID()) {
			case MyTrainPackage.OBJECT_FOLDER: return createObjectFolder();
			case MyTrainPackage.FILE_RESOURCE_DESCRIPTOR: return createFileResourceDescriptor();
			case MyTrainPackage.ALARM_SUPERVISOR: return createAlarmSupervisor();
			case MyTrainPackage.ALARM_CLASS: return new AlarmClassImpl();
			case MyTrainPackage.ALARM_INSTANCE: return createAlarmInstance();
			case MyTrainPackage.ALARM_OCCURENCE: return createAlarmOccurence();
			case MyTrainPackage.ALARM_CATEGORY: return new AlarmCategoryImpl();
			case MyTrainPackage.ALARM: return new AlarmImpl();
			default: throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * An enum value is the Java enum constant of its literal.
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// When the superclass yields an EEnumLiteral, its instance is the Java constant that
		// ModelPackageImpl.eEnum built it from, so the string RAISED gives
		// AlarmInstanceState.RAISED. Any other value passes through unchanged.
		Object value = super.createFromString(eDataType, initialValue);
		return value instanceof EEnumLiteral ? ((EEnumLiteral) value).getInstance() : value;
	}

	public AlarmSupervisor createAlarmSupervisor() {
		return new AlarmSupervisorImpl();
	}

	public AlarmInstance createAlarmInstance() {
		return new AlarmInstanceImpl();
	}

	public AlarmOccurence createAlarmOccurence() {
		return new AlarmOccurenceImpl();
	}

	public ObjectFolder createObjectFolder() {
		return new ObjectFolderImpl();
	}

	public FileResourceDescriptor createFileResourceDescriptor() {
		return new FileResourceDescriptorImpl();
	}
}
