/*
 * Implements the SPROG station on top of the generic command station and reads its point list
 * reflectively.
 */
package org.d2002.mytrain.cube.sprog.model.sprog.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.CommandStationImpl;
import org.d2002.mytrain.cube.sprog.model.sprog.CommandStationSPROG2;
import org.d2002.mytrain.cube.sprog.model.sprog.PointSPROG;
import org.d2002.mytrain.cube.sprog.model.sprog.SprogPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

public class CommandStationSPROG2Impl extends CommandStationImpl implements CommandStationSPROG2 {

	@Override
	protected EClass eStaticClass() {
		return SprogPackage.Literals.COMMAND_STATION_SPROG2;
	}

	@SuppressWarnings("unchecked")
	public EList<PointSPROG> getPoint() {
		// Feature id 4 resolves to the point containment list; the list returned is the station's
		// own, so adding to it adds a point to the station.
		return (EList<PointSPROG>) eGet(SprogPackage.COMMAND_STATION_SPROG2__POINT, true, true);
	}
}
