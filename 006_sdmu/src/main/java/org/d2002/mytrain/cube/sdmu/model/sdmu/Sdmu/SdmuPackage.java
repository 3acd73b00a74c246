/*
 * Holds the ids that every accessor of the model passes to eGet and eSet, plus the metamodel
 * objects looked up by those ids. The ids must match the order in which
 * SdmuPackageImpl.createPackageContents creates classes and features, and eINSTANCE builds that
 * package on first use.
 */
package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The SDMU model package: the classifier and feature ids and the literals used by the code.
 */
public interface SdmuPackage extends EPackage {
	String eNAME = "Sdmu";
	String eNS_URI = "http://d2002.org/mytrain/sdmu";
	String eNS_PREFIX = "Sdmu";
	SdmuPackage eINSTANCE = org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.impl.SdmuPackageImpl.init();

	int SDMU = 0;
	/**
	 * Feature ids count the inherited features first, so the SDMU's own start at 2 and follow the
	 * attribute order of createPackageContents.
	 */
	int SDMU__ADDRESS = 2;
	int SDMU__CONNECTED = 3;
	int SDMU__FIRMWARE = 4;
	int SDMU__MILEAGE = 5;
	int SDMU__SPEED = 6;
	int SDMU__ACCELERATION = 7;
	int SDMU__ERROR_CODE = 8;
	int SDMU__SAMPLE_COUNT = 9;
	int SDMU__WHEEL_DIAMETER = 10;
	int SDMU__DEMO_CONNECTION_LOST = 11;
	int SDMU__DEMO_SPEED = 12;
	int SDMU__DEMO_ACCELERATION = 13;

	int MESURED_ITEM = 1;
	int DECODER_MESURED_ITEM = 2;
	/**
	 * Here sdmu is 3, after the features of ContributorItem, though it is feature 0 of MesuredItem
	 * itself; DecoderMesuredItemImpl maps between the two.
	 */
	int DECODER_MESURED_ITEM__SDMU = 3;
	int DECODER_MESURED_ITEM__REPORTING = 4;
	int DMI_REPORTING = 3;
	int DMI_REPORTING__STEP = 0;
	int DMI_REPORTING__SPEED = 1;

	interface Literals {
		/**
		 * Interface fields are initialised in textual order on first use, so each class is fetched
		 * before the features read from it.
		 */
		EClass SDMU = (EClass) eINSTANCE.getEClassifiers().get(SdmuPackage.SDMU);
		EAttribute SDMU__ADDRESS = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__ADDRESS);
		EAttribute SDMU__CONNECTED = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__CONNECTED);
		EAttribute SDMU__FIRMWARE = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__FIRMWARE);
		EAttribute SDMU__MILEAGE = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__MILEAGE);
		EAttribute SDMU__SPEED = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__SPEED);
		EAttribute SDMU__ACCELERATION = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__ACCELERATION);
		EAttribute SDMU__ERROR_CODE = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__ERROR_CODE);
		EAttribute SDMU__WHEEL_DIAMETER = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__WHEEL_DIAMETER);
		EAttribute SDMU__DEMO_SPEED = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__DEMO_SPEED);
		EAttribute SDMU__DEMO_ACCELERATION = (EAttribute) SDMU.getEStructuralFeature(SdmuPackage.SDMU__DEMO_ACCELERATION);
		EClass MESURED_ITEM = (EClass) eINSTANCE.getEClassifiers().get(SdmuPackage.MESURED_ITEM);
		/**
		 * Taken from MesuredItem's own feature list, where sdmu is the only entry, rather than by
		 * the id 3 that holds in DecoderMesuredItem.
		 */
		EReference MESURED_ITEM__SDMU = (EReference) MESURED_ITEM.getEStructuralFeatures().get(0);
		EClass DECODER_MESURED_ITEM = (EClass) eINSTANCE.getEClassifiers().get(SdmuPackage.DECODER_MESURED_ITEM);
		EReference DECODER_MESURED_ITEM__REPORTING = (EReference) DECODER_MESURED_ITEM.getEStructuralFeature(SdmuPackage.DECODER_MESURED_ITEM__REPORTING);
		EClass DMI_REPORTING = (EClass) eINSTANCE.getEClassifiers().get(SdmuPackage.DMI_REPORTING);
	}
}
