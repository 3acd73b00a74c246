/*
 * Builds an EMF package in code instead of loading one. A subclass's createPackageContents calls
 * eClass, eEnum, attribute and reference. The static init then runs it, attaches a resource,
 * freezes the package and registers it. Classifiers and features get their ids from the order they
 * are added, so the order of these calls fixes the integer constants the model code uses.
 */
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.impl.EStructuralFeatureImpl;

/**
 * Base of the model packages of MyTrain: builds the classifiers and features in code. Classifiers
 * and features get their ids in the order they are added.
 */
public abstract class ModelPackageImpl extends EPackageImpl {
	/**
	 * These are bits for the flags argument; for example MANY | CONTAINMENT is 17, which gives a
	 * containment list with no upper bound.
	 */
	protected static final int MANY = 1, TRANSIENT = 2, DERIVED = 4, READ_ONLY = 8, CONTAINMENT = 16;

	protected ModelPackageImpl(String nsURI, String nsPrefix, EFactory factory) {
		super(nsURI, factory);
		setName(nsPrefix);
		setNsPrefix(nsPrefix);
		setNsURI(nsURI);
	}

	protected abstract void createPackageContents();

	/**
	 * Builds, freezes and registers the package, as EMF's generated init() does.
	 */
	protected static <P extends ModelPackageImpl> P init(P thePackage) {
		thePackage.createPackageContents();
		// Gives the package a resource under its namespace URI, so its classes have URIs that
		// references can resolve.
		thePackage.createResource(thePackage.getNsURI());
		thePackage.freeze();
		// Registering under the namespace URI lets Registry lookups, such as the one in
		// MyTrainFactoryImpl.init, find this package.
		Registry.INSTANCE.put(thePackage.getNsURI(), thePackage);
		return thePackage;
	}

	protected EClass eClass(Class<?> instanceClass, boolean isAbstract, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(instanceClass.getSimpleName());
		eClass.setInstanceClass(instanceClass);
		eClass.setAbstract(isAbstract);
		for (EClass superType : superTypes) eClass.getESuperTypes().add(superType);
		getEClassifiers().add(eClass);
		return eClass;
	}

	protected EEnum eEnum(Class<? extends Enumerator> instanceClass) {
		EEnum eEnum = EcoreFactory.eINSTANCE.createEEnum();
		eEnum.setName(instanceClass.getSimpleName());
		eEnum.setInstanceClass(instanceClass);
		// Each constant becomes a literal carrying the enum's value, name and literal. An enum
		// whose value is its ordinal is therefore numbered from 0 in declaration order.
		for (Enumerator literal : instanceClass.getEnumConstants()) addEEnumLiteral(eEnum, literal);
		getEClassifiers().add(eEnum);
		return eEnum;
	}

	protected EAttribute attribute(EClass owner, String name, EClassifier type, String defaultValue, int flags) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setDefaultValueLiteral(defaultValue);
		return feature(owner, attribute, name, type, flags);
	}

	/**
	 * A reference; with an opposite that is a containment, it is the container reference.
	 */
	protected EReference reference(EClass owner, String name, EClass type, EReference opposite, int flags) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		// Only the containment bit is read here; feature decodes the others.
		reference.setContainment((flags & CONTAINMENT) != 0);
		if (opposite != null) {
			// Links both ends, so a reference built with a containment opposite becomes the
			// container end. The containment end must therefore be created first and passed in.
			reference.setEOpposite(opposite);
			opposite.setEOpposite(reference);
		}
		return feature(owner, reference, name, type, flags);
	}

	private <F extends EStructuralFeature> F feature(EClass owner, F feature, String name, EClassifier type, int flags) {
		feature.setName(name);
		feature.setEType(type);
		// MANY gives an unbounded upper bound (-1); without it the feature holds a single value.
		feature.setUpperBound((flags & MANY) != 0 ? EStructuralFeature.UNBOUNDED_MULTIPLICITY : 1);
		// DERIVED implies transient and volatile as well as derived; TRANSIENT alone only keeps
		// the value out of saved resources.
		feature.setTransient((flags & (TRANSIENT | DERIVED)) != 0);
		feature.setVolatile((flags & DERIVED) != 0);
		feature.setDerived((flags & DERIVED) != 0);
		feature.setChangeable((flags & READ_ONLY) == 0);
		// as a generated package does: the bound controls check models against it
		((EStructuralFeatureImpl) feature).setContainerClass(owner.getInstanceClass());
		owner.getEStructuralFeatures().add(feature);
		return feature;
	}
}
