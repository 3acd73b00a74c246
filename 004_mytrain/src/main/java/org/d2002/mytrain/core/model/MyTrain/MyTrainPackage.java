/*
 * Fixes the integer ids of the model's classifiers and features, and exposes the built classes
 * through Literals. A classifier id is its position in the package's classifier list. A feature id
 * is its position among a class's features, with inherited ones first. Each constant must
 * therefore match the order in which MyTrainPackageImpl adds them. The impl classes pass these
 * feature ids to eGet and eSet, and their eStaticClass returns the Literals entries.
 */
package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The MyTrain model package: the classifier and feature ids and the literals used by the code.
 * The package is built in code by {@link org.d2002.mytrain.core.model.MyTrain.impl.MyTrainPackageImpl}.
 */
public interface MyTrainPackage extends EPackage {
	String eNAME = "MyTrain";
	String eNS_URI = "http://d2002.org/mytrain/MyTrain";
	String eNS_PREFIX = "MyTrain";
	/**
	 * Building the package also creates the factory, because MyTrainPackageImpl's constructor
	 * passes in MyTrainFactory.eINSTANCE.
	 */
	MyTrainPackage eINSTANCE = org.d2002.mytrain.core.model.MyTrain.impl.MyTrainPackageImpl.init();

	int IDENTIFIABLE_ITEM = 0;
	int IDENTIFIABLE_ITEM__NAME = 0;
	int IDENTIFIABLE_ITEM__DESCRIPTION = 1;

	int CONTRIBUTED_ITEM = 1;
	int CONTRIBUTED_ITEM__CONTRIBUTOR = 0;

	int CONTRIBUTOR_ITEM = 2;
	/**
	 * IdentifiableItem's name (0) and description (1) come first, so the contributor's own
	 * attribute is 2.
	 */
	int CONTRIBUTOR_ITEM__CONTRIBUTION_ID = 2;

	int OBJECT_FOLDER = 3;
	/**
	 * It follows name (0), description (1) and image (2), the order in which ObjectFolder's
	 * features are added.
	 */
	int OBJECT_FOLDER__ITEMS = 3;

	int EXTERNAL_RESOURCE_DESCRIPTOR = 4;

	int FILE_RESOURCE_DESCRIPTOR = 5;
	int FILE_RESOURCE_DESCRIPTOR__FILE_NAME = 0;

	int ALARM_SUPERVISOR = 6;
	int ALARM_SUPERVISOR__SITE = 0;
	int ALARM_SUPERVISOR__ALARM_CLASS = 1;

	int ALARM_CLASS = 7;
	int ALARM_CLASS__ID = 0;
	int ALARM_CLASS__CLEARABLE = 1;
	int ALARM_CLASS__AUTO_DELETED = 2;
	int ALARM_CLASS__SUPERVISOR = 3;
	int ALARM_CLASS__ALARM_INSTANCE = 4;

	int ALARM_INSTANCE = 8;
	int ALARM_INSTANCE__FAULTY_ITEM = 0;
	int ALARM_INSTANCE__ALARM_CLASS = 1;
	int ALARM_INSTANCE__STATE = 2;
	int ALARM_INSTANCE__RAISED_AT = 3;
	int ALARM_INSTANCE__CLEARED_AT = 4;
	int ALARM_INSTANCE__ACK_AT = 5;
	int ALARM_INSTANCE__OCCURENCE_COUNT = 6;

	int ALARM_OCCURENCE = 9;
	int ALARM_OCCURENCE__NAME = 0;
	int ALARM_OCCURENCE__SOURCE = 1;
	int ALARM_OCCURENCE__COUNT = 2;
	int ALARM_OCCURENCE__LAST = 3;
	int ALARM_OCCURENCE__ACTIVE = 4;

	int ALARM_CATEGORY = 10;
	int ALARM_CATEGORY__NAME = 0;

	int ALARM = 11;
	int ALARM__NAME = 0;
	int ALARM__GROUP_NAME = 1;
	int ALARM__CATEGORY = 2;
	int ALARM__OCCURENCES = 3;

	/**
	 * The enum is the last classifier added, so it takes id 12 after the twelve classes.
	 */
	int ALARM_INSTANCE_STATE = 12;

	interface Literals {
		/**
		 * Each literal looks its class up by position in the built package, so the first read of
		 * Literals forces eINSTANCE, and with it the whole package, to be built.
		 */
		EClass IDENTIFIABLE_ITEM = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.IDENTIFIABLE_ITEM);
		EClass CONTRIBUTED_ITEM = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.CONTRIBUTED_ITEM);
		EClass CONTRIBUTOR_ITEM = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.CONTRIBUTOR_ITEM);
		EClass OBJECT_FOLDER = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.OBJECT_FOLDER);
		/**
		 * ObjectFolder has no supertypes, so its local feature list is its full list: 0 is name, 1
		 * is description, 2 is image.
		 */
		EAttribute OBJECT_FOLDER__NAME = (EAttribute) OBJECT_FOLDER.getEStructuralFeatures().get(0);
		EAttribute OBJECT_FOLDER__DESCRIPTION = (EAttribute) OBJECT_FOLDER.getEStructuralFeatures().get(1);
		EReference OBJECT_FOLDER__IMAGE = (EReference) OBJECT_FOLDER.getEStructuralFeatures().get(2);
		EClass EXTERNAL_RESOURCE_DESCRIPTOR = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.EXTERNAL_RESOURCE_DESCRIPTOR);
		EClass FILE_RESOURCE_DESCRIPTOR = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.FILE_RESOURCE_DESCRIPTOR);
		EClass ALARM_SUPERVISOR = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.ALARM_SUPERVISOR);
		EClass ALARM_CLASS = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.ALARM_CLASS);
		EClass ALARM_INSTANCE = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.ALARM_INSTANCE);
		EClass ALARM_OCCURENCE = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.ALARM_OCCURENCE);
		EClass ALARM_CATEGORY = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.ALARM_CATEGORY);
		EClass ALARM = (EClass) eINSTANCE.getEClassifiers().get(MyTrainPackage.ALARM);
	}
}
