package org.d2002.mytrain.cube.dcc.controller.commandstation;

import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.core.manager.factory.IControllerFactory;
import org.d2002.mytrain.core.manager.factory.IMenuContributorFactory;
import org.d2002.mytrain.core.manager.factory.ISWTControlFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;

/**
 * One factory type gives a command station model M its controller, editor view, menu contributions
 * and controls.
 */
public interface ICommandStationFactory<M extends CommandStation, C extends ICommandStationController<M>>
		extends IControllerFactory<M, C>, IEMFObjectEditorViewFactory<M>, IMenuContributorFactory<M>, ISWTControlFactory<M> {
}
