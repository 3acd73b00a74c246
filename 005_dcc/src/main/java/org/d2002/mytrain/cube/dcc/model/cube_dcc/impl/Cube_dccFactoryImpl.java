/*
 * EMF factory of the DCC package. create maps a classifier id to a new implementation object, and
 * createFromString turns enum literals into their Java enum constants. init reuses the factory
 * registered under the package namespace URI when it is of this type; otherwise it builds a fresh
 * one.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class Cube_dccFactoryImpl extends EFactoryImpl implements Cube_dccFactory {

	public static Cube_dccFactory init() {
		EFactory registered = EPackage.Registry.INSTANCE.getEFactory(Cube_dccPackage.eNS_URI);
		return registered instanceof Cube_dccFactory ? (Cube_dccFactory) registered : new Cube_dccFactoryImpl();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case Cube_dccPackage.DECODER: return createDecoder();
			case Cube_dccPackage.FOLDER: return new FolderImpl();
			case Cube_dccPackage.DECODER_FUNCTION_DESCRIPTION: return new DecoderFunctionDescriptionImpl();
			case Cube_dccPackage.CONFIGURATION_VARIABLE: return createConfigurationVariable();
			// CommandStation and FolderItem have no case here, so asking for either of them, or
			// for a classifier of another package, throws.
			default: throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * An enum value is the Java enum constant of its literal.
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// For an enum type the superclass may return an EEnumLiteral. Its instance is the Java
		// constant, for example "POWER_ON" becomes CommandStationStatus.POWER_ON, which is what
		// the getters cast to. Any other value is returned unchanged.
		Object value = super.createFromString(eDataType, initialValue);
		return value instanceof EEnumLiteral ? ((EEnumLiteral) value).getInstance() : value;
	}

	public Decoder createDecoder() {
		return new DecoderImpl();
	}

	public ConfigurationVariable createConfigurationVariable() {
		return new ConfigurationVariableImpl();
	}
}
