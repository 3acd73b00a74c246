/*
 * Creates the objects of the SPROG model, reusing a factory already registered under the package's
 * namespace URI before it makes a new one.
 */
package org.d2002.mytrain.cube.sprog.model.sprog.impl;

import org.d2002.mytrain.cube.sprog.model.sprog.CommandStationSPROG2;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogFactory;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class SprogFactoryImpl extends EFactoryImpl implements SprogFactory {

	public static SprogFactory init() {
		EFactory registered = EPackage.Registry.INSTANCE.getEFactory(SprogPackage.eNS_URI);
		// A registered object that is not a SprogFactory is passed over, and a new
		// SprogFactoryImpl is made instead.
		return registered instanceof SprogFactory ? (SprogFactory) registered : new SprogFactoryImpl();
	}

	@Override
	public EObject create(EClass eClass) {
		// Points have no typed creation method, so this generic switch is how the form page and
		// the tests make them; any classifier id other than 0 and 1 throws.
		switch (eClass.getClassifierID()) {
			case SprogPackage.COMMAND_STATION_SPROG2: return createCommandStationSPROG2();
			case SprogPackage.POINT_SPROG: return new PointSPROGImpl();
			default: throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public CommandStationSPROG2 createCommandStationSPROG2() {
		return new CommandStationSPROG2Impl();
	}
}
