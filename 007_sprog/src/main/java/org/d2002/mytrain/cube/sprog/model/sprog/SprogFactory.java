/*
 * Declares the factory of the SPROG model, whose shared instance comes from the implementation's
 * init.
 */
package org.d2002.mytrain.cube.sprog.model.sprog;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the SPROG model.
 */
public interface SprogFactory extends EFactory {
	SprogFactory eINSTANCE = org.d2002.mytrain.cube.sprog.model.sprog.impl.SprogFactoryImpl.init();

	CommandStationSPROG2 createCommandStationSPROG2();
}
