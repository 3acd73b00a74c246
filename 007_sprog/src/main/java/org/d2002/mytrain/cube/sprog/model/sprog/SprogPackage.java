/*
 * Gives the ids and literals of the SPROG model. Classifier ids follow the order in which
 * SprogPackageImpl creates the classes, and point feature ids follow the order in which it adds
 * the attributes.
 */
package org.d2002.mytrain.cube.sprog.model.sprog;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The SPROG model package: the classifier and feature ids and the literals used by the code.
 */
public interface SprogPackage extends EPackage {
	String eNAME = "sprog";
	String eNS_URI = "http://d2002.org/mytrain/sprog";
	String eNS_PREFIX = "sprog";
	SprogPackage eINSTANCE = org.d2002.mytrain.cube.sprog.model.sprog.impl.SprogPackageImpl.init();

	int COMMAND_STATION_SPROG2 = 0;
	int COMMAND_STATION_SPROG2__POINT = 4;

	int POINT_SPROG = 1;
	int POINT_SPROG__NAME = 0;
	int POINT_SPROG__ADDRESS = 1;
	int POINT_SPROG__POSITION = 2;

	interface Literals {
		EClass COMMAND_STATION_SPROG2 = (EClass) eINSTANCE.getEClassifiers().get(SprogPackage.COMMAND_STATION_SPROG2);
		EClass POINT_SPROG = (EClass) eINSTANCE.getEClassifiers().get(SprogPackage.POINT_SPROG);
		/**
		 * Name, address and position are looked up by their ids 0, 1 and 2, so reordering the
		 * attributes in SprogPackageImpl would shift these literals.
		 */
		EAttribute POINT_SPROG__NAME = (EAttribute) POINT_SPROG.getEStructuralFeature(SprogPackage.POINT_SPROG__NAME);
		EAttribute POINT_SPROG__ADDRESS = (EAttribute) POINT_SPROG.getEStructuralFeature(SprogPackage.POINT_SPROG__ADDRESS);
		EAttribute POINT_SPROG__POSITION = (EAttribute) POINT_SPROG.getEStructuralFeature(SprogPackage.POINT_SPROG__POSITION);
	}
}
