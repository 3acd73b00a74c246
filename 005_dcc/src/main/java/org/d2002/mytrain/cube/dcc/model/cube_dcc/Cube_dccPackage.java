/*
 * Publishes the DCC package's name and namespace, the numeric ids of its classifiers and features,
 * and EClass and EAttribute literals that are looked up by those ids on the shared package
 * instance.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The DCC model package: the classifier and feature ids and the literals used by the code. The
 * classifier ids are those of Cube_dccSwitch, the Decoder feature ids those of DccHelper.
 */
public interface Cube_dccPackage extends EPackage {
	String eNAME = "cube_dcc";
	String eNS_URI = "http://d2002.org/mytrain/cube_dcc";
	String eNS_PREFIX = "cube_dcc";
	/**
	 * Initialized when this interface is first used, before Literals, whose fields all read from
	 * it.
	 */
	Cube_dccPackage eINSTANCE = org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.Cube_dccPackageImpl.init();

	/**
	 * A classifier id is a position in the package's classifiers, and a feature id is a position
	 * in its class's list of all features. Literals and the callers' getEStructuralFeature calls
	 * look them up that way, so these numbers must match the order in the package.
	 */
	int COMMAND_STATION = 0;
	int COMMAND_STATION__STATUS = 2;
	int COMMAND_STATION__DECODER_ON_PROGRAMMING_TRACK = 3;

	int DECODER = 1;
	int DECODER__CONTRIBUTOR = 3;
	int DECODER__ADDRESS = 4;
	int DECODER__CONFIGURATION_VARIABLE = 5;
	int DECODER__USER_ID = 12;
	int DECODER__PROGRAMMED_ADDRESS = 13;

	int FOLDER = 2;
	int FOLDER_ITEM = 3;
	int DECODER_FUNCTION_DESCRIPTION = 4;

	int CONFIGURATION_VARIABLE = 5;
	int CONFIGURATION_VARIABLE__NUMBER = 0;
	int CONFIGURATION_VARIABLE__VALUE = 1;
	int CONFIGURATION_VARIABLE__DECODER_VALUE = 2;
	int CONFIGURATION_VARIABLE__STATUS = 3;

	int COMMAND_STATION_STATUS = 6;
	int CONFIGURATION_VARIABLE_STATUS = 7;
	int DCC_POINT_POSITION = 8;
	int DCC_DIRECTION = 9;
	int DCC_SPEED_STEP_MODE = 10;

	interface Literals {
		EClass COMMAND_STATION = (EClass) eINSTANCE.getEClassifiers().get(Cube_dccPackage.COMMAND_STATION);
		EClass DECODER = (EClass) eINSTANCE.getEClassifiers().get(Cube_dccPackage.DECODER);
		EClass FOLDER = (EClass) eINSTANCE.getEClassifiers().get(Cube_dccPackage.FOLDER);
		EClass DECODER_FUNCTION_DESCRIPTION = (EClass) eINSTANCE.getEClassifiers().get(Cube_dccPackage.DECODER_FUNCTION_DESCRIPTION);
		EClass CONFIGURATION_VARIABLE = (EClass) eINSTANCE.getEClassifiers().get(Cube_dccPackage.CONFIGURATION_VARIABLE);
		/**
		 * Both attributes are found through CONFIGURATION_VARIABLE above; interface fields are
		 * initialized in textual order, so that field must stay declared first.
		 */
		EAttribute CONFIGURATION_VARIABLE__VALUE = (EAttribute) CONFIGURATION_VARIABLE.getEStructuralFeature(Cube_dccPackage.CONFIGURATION_VARIABLE__VALUE);
		EAttribute CONFIGURATION_VARIABLE__DECODER_VALUE = (EAttribute) CONFIGURATION_VARIABLE.getEStructuralFeature(Cube_dccPackage.CONFIGURATION_VARIABLE__DECODER_VALUE);
	}
}
