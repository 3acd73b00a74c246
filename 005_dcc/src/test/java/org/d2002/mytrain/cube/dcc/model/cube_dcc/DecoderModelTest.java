package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.DecoderImpl;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.util.Cube_dccSwitch;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.Test;

public class DecoderModelTest {
	private final DecoderImpl decoder = (DecoderImpl) Cube_dccFactory.eINSTANCE.createDecoder();
	private final EClass eClass = Cube_dccPackage.Literals.DECODER;

	/**
	 * The feature ids DccHelper hard-codes name the decoder attributes, and writing the address or
	 * the user id through them sets the CVs they are read back from.
	 */
	@Test
	public void addressAndUserIDAreKeptInTheCVs() {
		assertEquals("address", eClass.getEStructuralFeature(4).getName());
		assertEquals("userID", eClass.getEStructuralFeature(12).getName());
		assertEquals("programmedAddress", eClass.getEStructuralFeature(13).getName());
		assertEquals("speedTableEnabled", eClass.getEStructuralFeature(24).getName());
		assertNull(decoder.getAddress());

		decoder.getCV(29).setValue(0);
		decoder.eSet(eClass.getEStructuralFeature(4), "1234L");
		assertEquals(196, decoder.getCV(17).getValue());
		assertEquals(210, decoder.getCV(18).getValue());
		assertEquals("1234L", decoder.getAddress());
		decoder.eSet(eClass.getEStructuralFeature(4), "5");
		assertEquals(5, decoder.getCV(1).getValue());
		assertEquals("5", decoder.getAddress());

		decoder.eSet(eClass.getEStructuralFeature(12), 1000);
		assertEquals(3, decoder.getCV(105).getValue());
		assertEquals(1000, decoder.getUserID());
	}

	/**
	 * A bound widget hears of a CV change as a change of the attribute derived from it.
	 */
	@Test
	public void cvChangeIsNotifiedAsAddressChange() {
		decoder.getCV(29).setValue(0);
		decoder.getCV(1).setValue(5);
		decoder.getAddress();
		final List<Notification> heard = new ArrayList<Notification>();
		decoder.eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification msg) {
				if (msg.getFeature() == eClass.getEStructuralFeature(4)) heard.add(msg);
			}
		});
		decoder.getCV(1).setValue(7);
		assertEquals(1, heard.size());
		assertEquals("5", heard.get(0).getOldValue());
		assertEquals("7", heard.get(0).getNewValue());
	}

	/**
	 * The database keeps the CVs of a decoder and their state, so its address comes back on load; the switch finds
	 * the class of the loaded decoder by its classifier id.
	 */
	@Test
	public void decoderComesBackFromXMI() throws Exception {
		decoder.setName("BR 218");
		decoder.getCV(29).setValue(0);
		decoder.getCV(1).setValue(42);
		decoder.getCV(1).eSet(Cube_dccPackage.Literals.CONFIGURATION_VARIABLE.getEStructuralFeature(Cube_dccPackage.CONFIGURATION_VARIABLE__STATUS), ConfigurationVariableStatus.MODIFIED);
		Resource out = new XMIResourceImpl(URI.createURI("db.xmi"));
		out.getContents().add(decoder);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out.save(bytes, null);
		Resource in = new XMIResourceImpl(URI.createURI("db.xmi"));
		in.load(new ByteArrayInputStream(bytes.toByteArray()), null);
		Decoder loaded = (Decoder) in.getContents().get(0);
		assertEquals("42", loaded.getAddress());
		assertEquals("BR 218", loaded.getName());
		assertEquals(ConfigurationVariableStatus.MODIFIED, ((DecoderImpl) loaded).getCV(1).getStatus());
		assertEquals("decoder", new Cube_dccSwitch<String>() {
			@Override
			public String caseDecoder(Decoder object) {
				return "decoder";
			}
		}.doSwitch(loaded));
		assertEquals(CommandStationStatus.POWER_ON, CommandStationStatus.getByName("POWER_ON"));
		assertNull(CommandStationStatus.getByName(""));
	}
}
