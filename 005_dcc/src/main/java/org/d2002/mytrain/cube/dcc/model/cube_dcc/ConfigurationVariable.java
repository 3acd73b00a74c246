package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.ecore.EObject;

/**
 * A configuration variable (CV) of a decoder: the value wanted and the value last read from or
 * written to the decoder; -1 is unknown.
 */
public interface ConfigurationVariable extends EObject {
	int getNumber();

	void setNumber(int value);

	int getValue();

	void setValue(int value);

	int getDecoderValue();

	ConfigurationVariableStatus getStatus();
}
