package org.d2002.mytrain.cube.dcc.controller.decoder;

import org.d2002.mytrain.core.manager.factory.IController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.swt.action.IActionProvider;

/**
 * Controleur d'un décodeur DCC
 */
public interface IDecoderController extends IController<Decoder>,IActionProvider {
}
