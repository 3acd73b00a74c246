package org.d2002.mytrain.cube.sprog.model.sprog;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.eclipse.emf.common.util.EList;

/**
 * A SPROG command station and the points it drives.
 */
public interface CommandStationSPROG2 extends CommandStation {
	EList<PointSPROG> getPoint();
}
