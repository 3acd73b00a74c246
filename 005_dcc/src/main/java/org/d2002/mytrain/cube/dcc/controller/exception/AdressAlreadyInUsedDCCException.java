package org.d2002.mytrain.cube.dcc.controller.exception;

import java.security.InvalidParameterException;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;

/**
 * L'adresse est déjà utilisée par un autre décodeur.
 */
public class AdressAlreadyInUsedDCCException  extends InvalidParameterException {

	/**
	 * Unchecked, because InvalidParameterException is an IllegalArgumentException; the message
	 * names the decoder already using the address.
	 */
	public AdressAlreadyInUsedDCCException(Decoder decoder) {
		super("Address d\u00e9ja utilis\u00e9 par "+decoder.getName());
	}

}
