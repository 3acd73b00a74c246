/*
 * Builds the DCC metamodel at run time. createPackageContents declares the classes, the enums and
 * the DccSpeedStepMode data type, wires the supertypes, then adds each feature in turn. The order
 * in which a class's features are added fixes their feature ids after the inherited ones.
 * DecoderImpl's derived-feature map and the tests rely on these ids, so inserting or moving a
 * decoder feature shifts them. init builds the package through the ModelPackageImpl helper.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.impl.ModelPackageImpl;
import org.d2002.mytrain.cube.dcc.controller.util.DccSpeedStepMode;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariableStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccPointPosition;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DecoderFunctionDescription;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Folder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.FolderItem;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

public class Cube_dccPackageImpl extends ModelPackageImpl implements Cube_dccPackage {

	private Cube_dccPackageImpl() {
		super(eNS_URI, eNS_PREFIX, Cube_dccFactory.eINSTANCE);
	}

	public static Cube_dccPackage init() {
		return init(new Cube_dccPackageImpl());
	}

	@Override
	protected void createPackageContents() {
		// CommandStation and FolderItem take the core IdentifiableItem as supertype; Decoder and
		// Folder get it through FolderItem below.
		EClass commandStation = eClass(CommandStation.class, true, MyTrainPackage.Literals.IDENTIFIABLE_ITEM);
		EClass decoder = eClass(Decoder.class, false);
		EClass folder = eClass(Folder.class, false);
		EClass folderItem = eClass(FolderItem.class, true, MyTrainPackage.Literals.IDENTIFIABLE_ITEM);
		EClass decoderFunctionDescription = eClass(DecoderFunctionDescription.class, false);
		EClass configurationVariable = eClass(ConfigurationVariable.class, false);
		EEnum commandStationStatus = eEnum(CommandStationStatus.class);
		EEnum configurationVariableStatus = eEnum(ConfigurationVariableStatus.class);
		eEnum(DccPointPosition.class);
		EEnum dccDirection = eEnum(DccDirection.class);
		// DccSpeedStepMode is a plain data type wrapping the controller's class rather than an
		// enum, so it is created and added to the classifiers by hand.
		EDataType dccSpeedStepMode = EcoreFactory.eINSTANCE.createEDataType();
		dccSpeedStepMode.setName("DccSpeedStepMode");
		dccSpeedStepMode.setInstanceClass(DccSpeedStepMode.class);
		getEClassifiers().add(dccSpeedStepMode);
		// Supertype order matters. FolderItem comes first, so its inherited features are numbered
		// before ContributedItem's contributor in Decoder, and contributor gets a different id
		// there than in its own class.
		decoder.getESuperTypes().add(folderItem);
		decoder.getESuperTypes().add(MyTrainPackage.Literals.CONTRIBUTED_ITEM);
		folder.getESuperTypes().add(folderItem);

		// Both command station features are TRANSIENT, so they are not written when a resource is
		// saved.
		attribute(commandStation, "status", commandStationStatus, null, TRANSIENT);
		reference(commandStation, "decoderOnProgrammingTrack", decoder, null, TRANSIENT);

		// The ids of the derived attributes are those DccHelper gives their DerivedFeature.
		attribute(decoder, "address", EcorePackage.Literals.ESTRING, null, DERIVED);
		// Counting from address at id 4, every feature added to decoder takes the next id:
		// configurationVariable 5, userID 12, programmedAddress 13, acceleration 14,
		// invertedDirection 22, speedTableEnabled 24, as the tests look them up. The CV list is a
		// containment, so the CVs are saved inside their decoder.
		reference(decoder, "configurationVariable", configurationVariable, null, MANY | CONTAINMENT);
		reference(decoder, "decoderFunctionDescription", decoderFunctionDescription, null, MANY | CONTAINMENT);
		// Of the decoder's own attributes, speedStepMode and maxSpeed are stored as given.
		// direction and speedStep are TRANSIENT, so a reloaded decoder does not keep them.
		attribute(decoder, "speedStepMode", dccSpeedStepMode, null, 0);
		attribute(decoder, "direction", dccDirection, null, TRANSIENT);
		attribute(decoder, "speedStep", EcorePackage.Literals.EINT, null, TRANSIENT);
		attribute(decoder, "maxSpeed", EcorePackage.Literals.EINT, null, 0);
		reference(decoder, "image", MyTrainPackage.Literals.EXTERNAL_RESOURCE_DESCRIPTOR, null, 0);
		attribute(decoder, "userID", EcorePackage.Literals.EINT, null, DERIVED);
		// Unlike address, programmedAddress is also READ_ONLY, so it has no setter.
		attribute(decoder, "programmedAddress", EcorePackage.Literals.ESTRING, null, DERIVED | READ_ONLY);
		// These seven ints and the four booleans below are DERIVED, so DecoderImpl answers them
		// from its CVs. For example, acceleration (id 14) set to 300 stores 300 & 0xFF = 44 in
		// CV3.
		for (String name : new String[] { "acceleration", "deceleration", "vStart", "vMid", "vHigh", "manufacturerVersion", "manufacturerID" }) {
			attribute(decoder, name, EcorePackage.Literals.EINT, null, DERIVED);
		}
		for (String name : new String[] { "dcEnabled", "invertedDirection", "bidirEnabled", "speedTableEnabled" }) {
			attribute(decoder, name, EcorePackage.Literals.EBOOLEAN, null, DERIVED);
		}

		// The inner call first creates FolderItem's single folder reference. It is then passed as
		// the opposite of Folder's containment list folderItem.
		reference(folder, "folderItem", folderItem, reference(folderItem, "folder", folder, null, 0), MANY | CONTAINMENT);

		attribute(configurationVariable, "number", EcorePackage.Literals.EINT, null, 0);
		// value and decoderValue default to -1, the unknown value. A CV newly created by getCV
		// reads -1 until it is set, and computeAddress gives null for a CV29 of -1.
		attribute(configurationVariable, "value", EcorePackage.Literals.EINT, "-1", 0);
		attribute(configurationVariable, "decoderValue", EcorePackage.Literals.EINT, "-1", 0);
		attribute(configurationVariable, "status", configurationVariableStatus, null, 0);
	}
}
