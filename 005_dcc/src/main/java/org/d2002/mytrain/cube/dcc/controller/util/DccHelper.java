/*
 * Converts between a decoder's DCC address and the configuration variables (CVs) that encode it,
 * and builds DerivedFeature objects that expose CV bytes and bits as decoder attributes.
 * computeAddress turns CV1, CV17, CV18 and CV29 values into DccAddress text. computeAddressCV
 * parses that text and writes the same CVs back. Each factory returns a DerivedFeature whose
 * computeDerivedValue reads CVs, whose computeMappedValues writes them and whose
 * registerMappedFeature lists them. All features work on CV values except the programmed address,
 * which reads decoder values and cannot be written.
 */
package org.d2002.mytrain.cube.dcc.controller.util;

import java.security.InvalidParameterException;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.DecoderImpl;
import org.d2002.util.misc.Misc;
import org.eclipse.core.runtime.Assert;

/**
 * Gestion des transformations addresse / CV et inverse.
 * Gestion des calculs d'adresse dérivée
 */
public class DccHelper {

	// ---------------------
	// Les CV ou se trouve l'adresse DCC en fonction du type d'encodage
	// MF7 --> CV1
	// MF14 --> CV17 CV18

	public final static int addressRelatedCVList[] ={1,17,18,29};
	public final static int userIDRelatedCVList[] ={105,106};
	/**
	 * CV7 and CV8 are read by the manufacturer version and manufacturer ID features below; neither
	 * merged list includes them.
	 */
	public final static int decoderConfigCVList[] ={7,8};
	
	/**
	 * The readable and writable lists are built from the same two inputs: the address CVs 1, 17,
	 * 18 and 29, and the user ID CVs 105 and 106.
	 */
	public final static int relevantReadableCVList[]=Misc.mergeArrays(addressRelatedCVList, userIDRelatedCVList);
	public final static int relevantWritableCVList[]=Misc.mergeArrays(addressRelatedCVList, userIDRelatedCVList);

	
	/**
	 * A CV value is one byte, 0..255; any other value fails Assert.isLegal.
	 */
	public static void assertCVValue(int cvValue) {
		Assert.isLegal(cvValue>=0, "CV value out of range [0..255] "+cvValue);
		Assert.isLegal(cvValue<=255, "CV value out of range [0..255] "+cvValue);
	}

	/**
	 * CV numbers run 1..1024, so CV 0 is rejected.
	 */
	public static void assertCVNumber(int cvNumber) {
		Assert.isLegal(cvNumber>0, "CV number out of range [1..1024] "+cvNumber);
		Assert.isLegal(cvNumber<=1024, "CV number out of range [1..1024] "+cvNumber);
	}

	
	/**
	 * @param cv1 valeur du CV1 (-1 si inconnue)
	 * @param cv17 valeur du CV17 (-1 si inconnue)
	 * @param cv18 valeur du CV18 (-1 si inconnue)
	 * @param cv29 valeur du CV29 (-1 si inconnue)
	 * @return l'adresse du decodeur supposée en fonction des CV passés en parametre, null si le CV29 est inconnu
	 */
	public static String computeAddress(int cv1, int cv17, int cv18, int cv29) {
		String result=null;
		if (cv29<0) return result;  // impossible du moment le CV29 n'est pas connu.
		// Misc.Bit tests bit 5 of CV29, the bit computeAddressCV sets with 0x20 for MF14 and
		// clears with 0xDF for MF7.
		if (Misc.Bit(cv29, 5)) {
			// An unknown CV17 or CV18 throws here, while an unknown CV29 returns null. The address
			// is (CV17 << 8) + CV18 - 49152. For example, CV17 196 and CV18 210 give 50176 + 210 -
			// 49152 = 1234, returned as "1234L". A CV17 below 192 gives a negative number, which
			// DccAddress rejects.
			if (cv17<0 || cv18<0) throw new InvalidParameterException("CV17/CV18 value [0..255]"); // impossible de calculer
	
			// calcul de l'address qui est maintenant en mode MF14
			result = DccAddress.getMF14Address(((cv17 & 0xFF)<<8) + (cv18 & 0xFF)-49152).toString();
		} else {
			// MF7 needs CV1 in 0..127. For example, CV29 0 and CV1 3 give "3", with no suffix.
			if (cv1<0) throw new InvalidParameterException("CV1 value [0..127]"); // impossible de calculer
			if (cv1>127) throw new InvalidParameterException("CV1 value [0..127]"); // impossible de calculer
			
			result = DccAddress.getMF7Address(cv1 & 0x7F).toString();
		}
		return result;
	}
	
	
	/**
	 * Transforme l'adresse decodeur passée en parametre et change les CV responsables du codage de l'adresse.
	 * @param addressStr
	 */
	public static void computeAddressCV(String addressStr,DecoderImpl decoder) {
		// Parsing first means bad text throws before any CV is changed. This parse can only
		// produce MF7 or MF14.
		DccAddress address = new DccAddress(addressStr);
		
		// Only bit 5 of CV29 is changed. The CVs of the other encoding keep their old values:
		// switching to MF7 leaves CV17 and CV18 as they were.
		ConfigurationVariable cv29 = decoder.getCV(29);
		switch(address.getType()) {
		case MF7: {
			cv29.setValue(cv29.getValue() & 0xDF);  // CV29.05 = 0 -> MF7 0..127
			decoder.getCV(1).setValue((int)(address.getAddress()&0x7F));  // 128 adresses accessibles
			break;
		}
		// This is the inverse of computeAddress. CV17 gets 0xC0 plus the address bits above the
		// low byte, and CV18 gets the low byte. For example, 1234 gives CV17 192 + 4 = 196 and
		// CV18 210.
		case MF14:{
			cv29.setValue(cv29.getValue() | 0x20);  // CV29.05 = 1 -> MF14
			decoder.getCV(17).setValue((int)(0xC0 + ((address.getAddress() >> 8) & 0x3F)));  // 10000 adresses possibles
			decoder.getCV(18).setValue((int)((address.getAddress()) & 0xFF));
			break;
		}
		default: Assert.isLegal(false,"Adddress type not supported"); break;
		}
	}

	public static DerivedFeature<DecoderImpl,String> createDecoderAddressDerivedFeature(DecoderImpl eObjectImpl) {
		return new DerivedFeature<DecoderImpl,String>(eObjectImpl, Cube_dccPackage.DECODER__ADDRESS) {
			@Override
			protected String computeDerivedValue() {
				String addr= DccHelper.computeAddress(getEObjectImpl().getCV(1).getValue(), getEObjectImpl().getCV(17).getValue(), getEObjectImpl().getCV(18).getValue(), getEObjectImpl().getCV(29).getValue());				
				// An MF7 result of 0 (CV1 0, bit 5 clear) is shown as "3". An MF14 zero reads "0L"
				// and is not affected.
				if ("0".equals(addr)) return "3";
				return addr;
			}
			@Override
			protected void computeMappedValues(String newValue) {
				// A parse or range failure is rethrown as an Error wrapping the original
				// exception, so no CV is written.
				try {
					new DccAddress(newValue);
				} catch(Throwable e) {
					throw new Error(e);
				}
				DccHelper.computeAddressCV(newValue, getEObjectImpl());
			}
			@Override
			protected void registerMappedFeature() {
				// These are the same four CVs that computeDerivedValue reads and computeAddressCV
				// writes.
				addMappedFeature(getEObjectImpl().getCV(1), Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__VALUE);
				addMappedFeature(getEObjectImpl().getCV(17), Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__VALUE);
				addMappedFeature(getEObjectImpl().getCV(18), Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__VALUE);
				addMappedFeature(getEObjectImpl().getCV(29), Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__VALUE);
			}
		};
	}

	/**
	 * Uses the same computation as the address feature, but reads each CV's decoder value. A write
	 * throws UnsupportedOperationException, and an MF7 0 stays "0" here.
	 */
	public static DerivedFeature<DecoderImpl,String> createDecoderProgrammedAddressDerivedFeature(DecoderImpl eObjectImpl) {
		return new DerivedFeature<DecoderImpl,String>(eObjectImpl, Cube_dccPackage.DECODER__PROGRAMMED_ADDRESS) {
			@Override
			protected String computeDerivedValue() {
				return DccHelper.computeAddress(getEObjectImpl().getCV(1).getDecoderValue(), getEObjectImpl().getCV(17).getDecoderValue(), getEObjectImpl().getCV(18).getDecoderValue(), getEObjectImpl().getCV(29).getDecoderValue());
			}
			@Override
			protected void computeMappedValues(String newValue) {
				throw new UnsupportedOperationException();
			}
			@Override
			protected void registerMappedFeature() {
				// Registers the DECODER_VALUE feature rather than VALUE, matching the
				// getDecoderValue reads.
				addMappedFeature(getEObjectImpl().getCV(1), Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__DECODER_VALUE);
				addMappedFeature(getEObjectImpl().getCV(17), Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__DECODER_VALUE);
				addMappedFeature(getEObjectImpl().getCV(18), Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__DECODER_VALUE);
				addMappedFeature(getEObjectImpl().getCV(29), Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__DECODER_VALUE);
			}
		};
	}

	/**
	 * CV105 is the upper byte and CV106 the lower, so 1000 is stored as 3 and 232.
	 */
	public static DerivedFeature<DecoderImpl,Integer> createDecoderUserIDDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCV16BitDerivedFeature(eObjectImpl,Cube_dccPackage.DECODER__USER_ID,105,106);
	}

	/**
	 * In these factories, the first number is the feature ID passed to DerivedFeature and the
	 * second is the CV. The CVs are: acceleration CV3, deceleration CV4, start, mid and high speed
	 * CV2, CV6 and CV5, manufacturer version CV7 and manufacturer ID CV8.
	 */
	public static DerivedFeature<DecoderImpl,Integer> createDecoderAccelerationDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCV8BitDerivedFeature(eObjectImpl,14,3);
	}

	public static DerivedFeature<DecoderImpl,Integer> createDecoderDecelerationDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCV8BitDerivedFeature(eObjectImpl,15,4);
	}

	public static DerivedFeature<DecoderImpl,Integer> createDecoderVStartDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCV8BitDerivedFeature(eObjectImpl,16,2);
	}

	public static DerivedFeature<DecoderImpl,Integer> createDecoderVMidDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCV8BitDerivedFeature(eObjectImpl,17,6);
	}

	public static DerivedFeature<DecoderImpl,Integer> createDecoderVHighDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCV8BitDerivedFeature(eObjectImpl,18,5);
	}

	public static DerivedFeature<DecoderImpl,Integer> createDecoderManufacturerVersionDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCV8BitDerivedFeature(eObjectImpl,19,7);
	}

	public static DerivedFeature<DecoderImpl,Integer> createDecoderManufacturerIDDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCV8BitDerivedFeature(eObjectImpl,20,8);
	}

	/**
	 * Each boolean feature maps one bit of CV29: DC enabled bit 2, inverted direction bit 0,
	 * bidirectional bit 3 and speed table bit 4.
	 */
	public static DerivedFeature<DecoderImpl,Boolean> createDecoderDcEnabledDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCVBooleanDerivedFeature(eObjectImpl,21,29,2);
	}

	public static DerivedFeature<DecoderImpl,Boolean> createDecoderInvertedDirectionDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCVBooleanDerivedFeature(eObjectImpl,22,29,0);
	}

	public static DerivedFeature<DecoderImpl,Boolean> createDecoderBidirEnabledDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCVBooleanDerivedFeature(eObjectImpl,23,29,3);
	}

	public static DerivedFeature<DecoderImpl,Boolean> createDecoderSpeedTableEnabledDerivedFeature(DecoderImpl eObjectImpl) {
		return createDecoderCVBooleanDerivedFeature(eObjectImpl,24,29,4);
	}

	
	/**
	 * A write reads the current CV value, changes the one bit through Misc.SetBit and stores the
	 * result back in the same CV.
	 */
	public static DerivedFeature<DecoderImpl,Boolean> createDecoderCVBooleanDerivedFeature(DecoderImpl eObjectImpl,int featureID,final int cvNumber, final int bit) {
		return new DerivedFeature<DecoderImpl,Boolean>(eObjectImpl, featureID) {
			@Override
			protected Boolean computeDerivedValue() {
				return Misc.Bit(getEObjectImpl().getCV(cvNumber).getValue(), bit);
			}
			@Override
			protected void computeMappedValues(Boolean newValue) {
				int value = (int)Misc.SetBit(getEObjectImpl().getCV(cvNumber).getValue(), bit, newValue);
				getEObjectImpl().getCV(cvNumber).setValue(value);
			}
			@Override
			protected void registerMappedFeature() {
				addMappedFeature(getEObjectImpl().getCV(cvNumber),Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__VALUE);
			}
		};
	}

	/**
	 * Both directions mask with 0xFF, so writing 300 stores 44 and a read never exceeds 255.
	 */
	public static DerivedFeature<DecoderImpl,Integer> createDecoderCV8BitDerivedFeature(DecoderImpl eObjectImpl,int featureID,final int cvNumber) {
		return new DerivedFeature<DecoderImpl,Integer>(eObjectImpl, featureID) {
			@Override
			protected Integer computeDerivedValue() {
				return getEObjectImpl().getCV(cvNumber).getValue() & 0xFF;
			}
			@Override
			protected void computeMappedValues(Integer newValue) {
				getEObjectImpl().getCV(cvNumber).setValue(newValue & 0xFF);
			}
			@Override
			protected void registerMappedFeature() {
				addMappedFeature(getEObjectImpl().getCV(cvNumber),Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__VALUE);
			}
		};
	}
	
	/**
	 * A read is (upper << 8) + lower. A write splits newValue into its second and first bytes,
	 * dropping higher bits, so 65536 stores 0 and 0.
	 */
	public static DerivedFeature<DecoderImpl,Integer> createDecoderCV16BitDerivedFeature(DecoderImpl eObjectImpl,int featureID,final int cvUpper, final int cvLower) {
		return new DerivedFeature<DecoderImpl,Integer>(eObjectImpl, featureID) {
			@Override
			protected Integer computeDerivedValue() {
				return ((getEObjectImpl().getCV(cvUpper).getValue() & 0xFF) << 8) + (getEObjectImpl().getCV(cvLower).getValue() & 0xFF);
			}
			@Override
			protected void computeMappedValues(Integer newValue) {
				getEObjectImpl().getCV(cvUpper).setValue((newValue>>8) & 0xFF);
				getEObjectImpl().getCV(cvLower).setValue((newValue>>0) & 0xFF);
			}
			@Override
			protected void registerMappedFeature() {
				addMappedFeature(getEObjectImpl().getCV(cvUpper),Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__VALUE);
				addMappedFeature(getEObjectImpl().getCV(cvLower),Cube_dccPackage.Literals.CONFIGURATION_VARIABLE__VALUE);
			}
		};
	}

	
	
}
