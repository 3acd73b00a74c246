/*
 * EMF object for one configuration variable of a decoder, kept in the reflective store by feature
 * id. It holds the CV number, the value edited in the database, the value last known from the
 * decoder and a sync status. The package gives value and decoderValue a default of -1, the unknown
 * value.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariableStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class ConfigurationVariableImpl extends MinimalEObjectImpl.Container implements ConfigurationVariable {

	/**
	 * With 0 static features, every feature of the EClass is handled as a dynamic one by the
	 * reflective eGet/eSet calls below.
	 */
	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.CONFIGURATION_VARIABLE;
	}

	public int getNumber() {
		return (Integer) eGet(Cube_dccPackage.CONFIGURATION_VARIABLE__NUMBER, true, true);
	}

	public void setNumber(int value) {
		eSet(Cube_dccPackage.CONFIGURATION_VARIABLE__NUMBER, value);
	}

	public int getValue() {
		return (Integer) eGet(Cube_dccPackage.CONFIGURATION_VARIABLE__VALUE, true, true);
	}

	public void setValue(int value) {
		eSet(Cube_dccPackage.CONFIGURATION_VARIABLE__VALUE, value);
	}

	/**
	 * There is no setter for the decoder value or the status; they are set only reflectively, as
	 * the XMI test does for status.
	 */
	public int getDecoderValue() {
		return (Integer) eGet(Cube_dccPackage.CONFIGURATION_VARIABLE__DECODER_VALUE, true, true);
	}

	public ConfigurationVariableStatus getStatus() {
		return (ConfigurationVariableStatus) eGet(Cube_dccPackage.CONFIGURATION_VARIABLE__STATUS, true, true);
	}
}
