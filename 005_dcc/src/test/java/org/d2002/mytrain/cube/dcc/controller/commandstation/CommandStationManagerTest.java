/*
 * Tests CommandStationManager and DecoderController against in-memory stations. Before each test,
 * Activator is mocked to return an EObjectPreferenceStore backed by the preferences map, and
 * FactoryManager to return the Station registered for a model. Both static mocks are closed after
 * every test. Station keeps the CVs of its programming track in a map, so the decoder tests run
 * without hardware.
 */
package org.d2002.mytrain.cube.dcc.controller.commandstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.controller.util.DccHelper;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariableStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.CommandStationImpl;
import org.d2002.mytrain.cube.dcc.preferences.EObjectPreferenceStore;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.Action;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * The active station and the decoders' CVs, with command stations of the test, the server's
 * preferences in a map and the factories answering with those stations.
 */
public class CommandStationManagerTest {
	/**
	 * Holds both model objects and strings under their keys. The mocked store returns whatever the
	 * key holds, with no type check, and each test instance gets a new map.
	 */
	private final Map<String, Object> preferences = new HashMap<String, Object>();
	/**
	 * Stubbed per station in station(), so getController returns the Station for its model.
	 */
	private final FactoryManager factories = mock(FactoryManager.class);
	private final CommandStationManager manager = CommandStationManager.getInstance();
	private final IProgressMonitor monitor = new NullProgressMonitor();
	private MockedStatic<Activator> activator;
	private MockedStatic<FactoryManager> factoryManager;

	/**
	 * A command station of the tests: the CVs of the decoder on its programming track.
	 */
	static class Station implements ICommandStationController<CommandStation> {
		/**
		 * CommandStationImpl is abstract; this subclass supplies the COMMAND_STATION EClass so
		 * that the reflective status and programming-track accessors have features.
		 */
		final CommandStation model = new CommandStationImpl() {
			@Override
			protected EClass eStaticClass() {
				return Cube_dccPackage.Literals.COMMAND_STATION;
			}
		};
		final Map<Integer, Integer> cvs = new HashMap<Integer, Integer>();
		/**
		 * A test sets CANCEL_STATUS here to make activate fail, and the model's status is then
		 * left unchanged.
		 */
		IStatus activation = Status.OK_STATUS;

		public CommandStation getModel() {
			return model;
		}

		public List<Action> getActions() {
			return null;
		}

		public IStatus activate(IProgressMonitor monitor) {
			// Activation only reaches POWER_OFF; powerSwitch is needed for POWER_ON.
			if (activation.isOK()) model.setStatus(CommandStationStatus.POWER_OFF);
			return activation;
		}

		public IStatus deactivate(IProgressMonitor monitor) {
			model.setStatus(CommandStationStatus.DEACTIVATED);
			return Status.OK_STATUS;
		}

		public IStatus powerSwitch(IProgressMonitor monitor, boolean turnOn) {
			model.setStatus(turnOn ? CommandStationStatus.POWER_ON : CommandStationStatus.POWER_OFF);
			return Status.OK_STATUS;
		}

		public IStatus detectDecoderOnProgrammingTrack(IProgressMonitor monitor, boolean silent) {
			return null;
		}

		public void setAccessoryFunctionState(DccAddress address, int function, boolean on) {
		}

		public int readCV(IProgressMonitor monitor, int cvNumber) {
			// This is an unboxed get, so reading a CV the map lacks throws NullPointerException; a
			// test must preload every CV that will be read.
			return cvs.get(cvNumber);
		}

		/**
		 * Writes land in the map, so a test checks what was programmed by reading cvs afterwards.
		 */
		public void writeCV(IProgressMonitor monitor, int cvNumber, int value) {
			cvs.put(cvNumber, value);
		}

		public void writeCVOnMain(IProgressMonitor monitor, DccAddress address, int cvNumber, int value) {
		}

		public void setSpeed(DccAddress address, DccDirection direction, int speedStep) {
		}
	}

	@BeforeClass
	public static void loadLogger() throws ClassNotFoundException {
		// Forces Activator's static initialisation once while Platform is deep-stubbed. The static
		// mock is closed right after.
		try (MockedStatic<Platform> platform = mockStatic(Platform.class, Mockito.RETURNS_DEEP_STUBS)) {
			Class.forName(Activator.class.getName());
		}
	}

	@Before
	public void mockPlatform() {
		EObjectPreferenceStore store = mock(EObjectPreferenceStore.class);
		// setValue(String, EObject) puts into the map and the getters read it back, so the
		// manager's saved station round-trips without a real store.
		doAnswer(call -> preferences.put(call.getArgument(0), call.getArgument(1))).when(store).setValue(anyString(), any(EObject.class));
		when(store.getEObject(anyString(), any())).thenAnswer(call -> preferences.get(call.getArgument(0)));
		// getString returns null for a key that is not in the map.
		when(store.getString(anyString())).thenAnswer(call -> preferences.get(call.getArgument(0)));
		Activator plugin = mock(Activator.class);
		when(plugin.getPreferenceStore()).thenReturn(store);
		// Static mocks are bound to the thread and must be closed, which closeMocks does, or the
		// next @Before could not register them again.
		activator = mockStatic(Activator.class);
		activator.when(Activator::getDefault).thenReturn(plugin);
		factoryManager = mockStatic(FactoryManager.class);
		factoryManager.when(FactoryManager::getInstance).thenReturn(factories);
	}

	@After
	public void closeMocks() {
		activator.close();
		factoryManager.close();
	}

	private Station station() {
		Station station = new Station();
		// The stub matches this exact model instance with true as the flag; any other argument
		// gets the mock's default null.
		when(factories.<Object> getController(station.model, true)).thenReturn(station);
		return station;
	}

	/**
	 * Activating a station deactivates the one active before; a station failing its activation does
	 * not become the active one; the main track is ready once the active station is powered.
	 */
	@Test
	public void activationDeactivatesTheOtherStation() {
		Station first = station();
		Station second = station();
		// Right after activation the station is POWER_OFF, so the main track is not ready yet.
		assertTrue(manager.activateCommandStation(monitor, first).isOK());
		assertFalse(manager.isActiveCommandReadyForMain());
		first.powerSwitch(monitor, true);
		assertTrue(manager.isActiveCommandReadyForMain());
		// Activating the second station must leave the first DEACTIVATED.
		assertTrue(manager.activateCommandStation(monitor, second).isOK());
		assertEquals(CommandStationStatus.DEACTIVATED, first.model.getStatus());
		assertSame(second.model, manager.getActiveCommandStation());
		Station failing = station();
		// The failing activation returns a non-OK status, and the second station stays the active
		// one.
		failing.activation = Status.CANCEL_STATUS;
		assertFalse(manager.activateCommandStation(monitor, failing).isOK());
		assertSame(second.model, manager.getActiveCommandStation());
	}

	/**
	 * At start-up the saved station is taken to the mode of the preferences.
	 */
	@Test
	public void startUpTakesTheSavedStationToItsMode() {
		Station station = station();
		// startUp reads the station and the mode back through the mocked store.
		preferences.put("activeCommandStation", station.model);
		preferences.put("autoStartCommandStation", "DEACTIVATED");
		assertTrue(manager.startUp(monitor).isOK());
		assertEquals(CommandStationStatus.DEACTIVATED, station.model.getStatus());
		// A second startUp with POWER_ON takes the same station from DEACTIVATED to powered.
		preferences.put("autoStartCommandStation", "POWER_ON");
		assertTrue(manager.startUp(monitor).isOK());
		assertEquals(CommandStationStatus.POWER_ON, station.model.getStatus());
	}

	/**
	 * A new decoder reads its CVs from the programming track: its address and user id follow; an
	 * edited address is written back through the active station.
	 */
	@Test
	public void decoderReadsAndWritesItsCVsThroughTheStation() throws Exception {
		Station station = station();
		// CV1 is 3. CV17 196 and CV18 210 give (196 & 0x3F) * 256 + 210 = 1234. CV29 0x26 has bit
		// 5 (0x20) set, so "1234L" is chosen over 3. CV105 1 and CV106 2 give 1 * 256 + 2 = 258.
		station.cvs.putAll(Map.of(1, 3, 17, 196, 18, 210, 29, 0x26, 105, 1, 106, 2));
		manager.activateCommandStation(monitor, station);
		DecoderController decoder = new DecoderController(Cube_dccFactory.eINSTANCE.createDecoder());
		// The station's map must hold every CV this read asks for, since Station.readCV throws on
		// a missing one.
		decoder.readCV(monitor, station.model, decoder.getCVs(DccHelper.relevantReadableCVList));
		assertEquals("1234L", decoder.getAddress());
		assertEquals(258, decoder.getUserID());
		// A short address sets CV1 to 5 and clears bit 5 of CV29 (0x26 becomes 0x06), so exactly
		// two CVs are MODIFIED.
		decoder.setAddress("5", false);
		assertEquals(2, decoder.getCVByStatus(ConfigurationVariableStatus.MODIFIED).size());
		// Writing puts both CVs in the station's map. programmedAddress then reports "5", and all
		// six read CVs are SYNCHRONIZED.
		decoder.writeCV(true, monitor, decoder.getCVByStatus(ConfigurationVariableStatus.MODIFIED));
		assertEquals(5, (int) station.cvs.get(1));
		assertEquals(0x06, (int) station.cvs.get(29));
		assertEquals("5", decoder.getModel().getProgrammedAddress());
		assertEquals(6, decoder.getCVByStatus(ConfigurationVariableStatus.SYNCHRONIZED).size());
	}

	/**
	 * The values read on the track go to the database's decoder: an unedited CV takes the decoder's
	 * value, an edited one whose decoder value changed meanwhile is in conflict.
	 */
	@Test
	public void detectedValuesMergeIntoTheDatabaseDecoder() {
		DecoderController detected = new DecoderController(Cube_dccFactory.eINSTANCE.createDecoder());
		detected.getCV(3).setValue(7);
		detected.getCV(4).setValue(9);
		// dummyWriteCV needs no station. After it, a changed value makes the CV MODIFIED, as the
		// check below shows.
		detected.dummyWriteCV(detected.getCVs(new int[] { 3, 4 }));
		DecoderController database = new DecoderController(Cube_dccFactory.eINSTANCE.createDecoder());
		database.getCV(3).setValue(5);
		database.getCV(4).setValue(2);
		database.dummyWriteCV(database.getCVs(new int[] { 3, 4 }));
		// CV3 is edited from 5 to 10, while CV4 keeps the 2 written.
		database.getCV(3).setValue(10);
		assertEquals(ConfigurationVariableStatus.MODIFIED, database.getCV(3).getStatus());
		// CV3 was edited and the decoder now has 7 instead of 5, so the merge marks it CONFLICT,
		// keeping 10 as value and 7 as decoderValue. CV4 was untouched, so it takes the decoder's
		// 9 and is SYNCHRONIZED.
		database.mergeReadCV(detected);
		assertEquals(ConfigurationVariableStatus.CONFLICT, database.getCV(3).getStatus());
		assertEquals(10, database.getCV(3).getValue());
		assertEquals(7, database.getCV(3).getDecoderValue());
		assertEquals(ConfigurationVariableStatus.SYNCHRONIZED, database.getCV(4).getStatus());
		assertEquals(9, database.getCV(4).getValue());
	}
}
