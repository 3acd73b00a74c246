/*
 * Builds the SPROG metamodel through the helpers of ModelPackageImpl: a station class that extends
 * the DCC command station, a point class, the containment of points in the station and the point's
 * three attributes.
 */
package org.d2002.mytrain.cube.sprog.model.sprog.impl;

import org.d2002.mytrain.core.model.MyTrain.impl.ModelPackageImpl;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.sprog.model.sprog.CommandStationSPROG2;
import org.d2002.mytrain.cube.sprog.model.sprog.PointSPROG;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogFactory;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EcorePackage;

public class SprogPackageImpl extends ModelPackageImpl implements SprogPackage {

	private SprogPackageImpl() {
		super(eNS_URI, eNS_PREFIX, SprogFactory.eINSTANCE);
	}

	public static SprogPackage init() {
		return init(new SprogPackageImpl());
	}

	@Override
	protected void createPackageContents() {
		// The classes are created in the order of the classifier ids 0 and 1 declared in
		// SprogPackage, which the factory's switch relies on.
		EClass commandStationSPROG2 = eClass(CommandStationSPROG2.class, false, Cube_dccPackage.Literals.COMMAND_STATION);
		EClass pointSPROG = eClass(PointSPROG.class, false);
		EClassifier dccPointPosition = Cube_dccPackage.eINSTANCE.getEClassifiers().get(Cube_dccPackage.DCC_POINT_POSITION);

		// MANY | CONTAINMENT makes the station own its points, so a point belongs to at most one
		// station.
		reference(commandStationSPROG2, "point", pointSPROG, null, MANY | CONTAINMENT);
		attribute(pointSPROG, "name", EcorePackage.Literals.ESTRING, null, 0);
		attribute(pointSPROG, "address", EcorePackage.Literals.EINT, null, 0);
		// The position's type is fetched from the DCC package by its classifier id.
		attribute(pointSPROG, "position", dccPointPosition, null, TRANSIENT);
	}
}
