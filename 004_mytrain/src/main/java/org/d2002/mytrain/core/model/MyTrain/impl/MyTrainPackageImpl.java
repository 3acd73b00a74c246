/*
 * Defines the MyTrain model in code. The private constructor ties the package to its namespace and
 * factory. Init hands a new instance to ModelPackageImpl.init, which calls createPackageContents
 * to add the thirteen classifiers and their features. The order of the eClass and eEnum calls
 * gives the classifier ids 0 to 12 in MyTrainPackage. The order of each class's attribute and
 * reference calls gives the feature ids that the impl classes pass to eGet and eSet, so any
 * reordering here must be mirrored in those constants.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.Alarm;
import org.d2002.mytrain.core.model.MyTrain.AlarmCategory;
import org.d2002.mytrain.core.model.MyTrain.AlarmClass;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstance;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstanceState;
import org.d2002.mytrain.core.model.MyTrain.AlarmOccurence;
import org.d2002.mytrain.core.model.MyTrain.AlarmSupervisor;
import org.d2002.mytrain.core.model.MyTrain.ContributedItem;
import org.d2002.mytrain.core.model.MyTrain.ContributorItem;
import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.FileResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;

public class MyTrainPackageImpl extends ModelPackageImpl implements MyTrainPackage {

	private MyTrainPackageImpl() {
		// Reading MyTrainFactory.eINSTANCE here creates the factory while the package is being
		// built.
		super(eNS_URI, eNS_PREFIX, MyTrainFactory.eINSTANCE);
	}

	public static MyTrainPackage init() {
		return init(new MyTrainPackageImpl());
	}

	@Override
	protected void createPackageContents() {
		// All classes are created before any feature, so later references can point to any class
		// whatever its position.
		EClass identifiableItem = eClass(IdentifiableItem.class, true);
		EClass contributedItem = eClass(ContributedItem.class, true);
		// ContributorItem extends IdentifiableItem, so it inherits name and description ahead of
		// its own features.
		EClass contributorItem = eClass(ContributorItem.class, true, identifiableItem);
		EClass objectFolder = eClass(ObjectFolder.class, false);
		EClass externalResourceDescriptor = eClass(ExternalResourceDescriptor.class, true);
		EClass fileResourceDescriptor = eClass(FileResourceDescriptor.class, false, externalResourceDescriptor);
		EClass alarmSupervisor = eClass(AlarmSupervisor.class, false);
		EClass alarmClass = eClass(AlarmClass.class, false);
		EClass alarmInstance = eClass(AlarmInstance.class, false);
		EClass alarmOccurence = eClass(AlarmOccurence.class, false);
		EClass alarmCategory = eClass(AlarmCategory.class, false);
		EClass alarm = eClass(Alarm.class, false);
		// The enum is added last, so it takes classifier id 12.
		EEnum alarmInstanceState = eEnum(AlarmInstanceState.class);

		// Flags 0 give a single-valued, stored, changeable attribute. A null default literal
		// leaves the default to the type, which is null for EString, false for EBoolean and 0 for
		// EInt.
		attribute(identifiableItem, "name", EcorePackage.Literals.ESTRING, null, 0);
		attribute(identifiableItem, "description", EcorePackage.Literals.ESTRING, null, 0);
		reference(contributedItem, "contributor", contributorItem, null, MANY | CONTAINMENT);
		attribute(contributorItem, "contributionID", EcorePackage.Literals.ESTRING, null, 0);

		attribute(objectFolder, "name", EcorePackage.Literals.ESTRING, null, 0);
		attribute(objectFolder, "description", EcorePackage.Literals.ESTRING, null, 0);
		reference(objectFolder, "image", externalResourceDescriptor, null, 0);
		// The list is typed EObject, so a folder can contain any model object;
		// ObjectContainerManager2.accept checks items against the folder's container.
		reference(objectFolder, "items", EcorePackage.Literals.EOBJECT, null, MANY | CONTAINMENT);
		attribute(fileResourceDescriptor, "fileName", EcorePackage.Literals.ESTRING, null, 0);

		reference(alarmSupervisor, "site", identifiableItem, null, 0);
		// The containment end is kept in a variable because the supervisor reference below passes
		// it as its opposite.
		EReference alarmClasses = reference(alarmSupervisor, "alarmClass", alarmClass, null, MANY | CONTAINMENT);
		attribute(alarmClass, "id", EcorePackage.Literals.ESTRING, null, 0);
		attribute(alarmClass, "clearable", EcorePackage.Literals.EBOOLEAN, null, 0);
		attribute(alarmClass, "autoDeleted", EcorePackage.Literals.EBOOLEAN, null, 0);
		// With alarmClasses as its opposite, supervisor becomes the container end of that list.
		reference(alarmClass, "supervisor", alarmSupervisor, alarmClasses, 0);
		EReference alarmInstances = reference(alarmClass, "alarmInstance", alarmInstance, null, MANY | CONTAINMENT);
		reference(alarmInstance, "faultyItem", identifiableItem, null, 0);
		reference(alarmInstance, "alarmClass", alarmClass, alarmInstances, 0);
		// The attribute is typed with the enum, so an unset state takes the enum's first literal,
		// UNDEFINED.
		attribute(alarmInstance, "state", alarmInstanceState, null, 0);
		attribute(alarmInstance, "raisedAt", EcorePackage.Literals.EDATE, null, 0);
		attribute(alarmInstance, "clearedAt", EcorePackage.Literals.EDATE, null, 0);
		attribute(alarmInstance, "ackAt", EcorePackage.Literals.EDATE, null, 0);
		attribute(alarmInstance, "occurenceCount", EcorePackage.Literals.EINT, null, 0);

		attribute(alarmOccurence, "name", EcorePackage.Literals.ESTRING, null, 0);
		reference(alarmOccurence, "source", identifiableItem, null, 0);
		attribute(alarmOccurence, "count", EcorePackage.Literals.EINT, null, 0);
		attribute(alarmOccurence, "last", EcorePackage.Literals.EDATE, null, 0);
		attribute(alarmOccurence, "active", EcorePackage.Literals.EBOOLEAN, null, 0);
		attribute(alarmCategory, "name", EcorePackage.Literals.ESTRING, null, 0);
		// The category's alarm list becomes AlarmCategory's feature 1, after name; the alarm's
		// category reference below is its opposite.
		EReference alarms = reference(alarmCategory, "alarm", alarm, null, MANY | CONTAINMENT);
		attribute(alarm, "name", EcorePackage.Literals.ESTRING, null, 0);
		attribute(alarm, "groupName", EcorePackage.Literals.ESTRING, null, 0);
		reference(alarm, "category", alarmCategory, alarms, 0);
		reference(alarm, "occurences", alarmOccurence, null, MANY | CONTAINMENT);
	}
}
