package org.d2002.mytrain.cube.sdmu.controller;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyDouble;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.sdmu.Activator;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DMIReporting;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DecoderMesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuFactory;
import org.d2002.mytrain.cube.sdmu.preferences.PreferenceInitializer;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The speed-table scenarios, run on a locomotive whose speed is 0.7 km/h a level of its speed table,
 * with the default preferences (140 km/h at the top step, 2 retries by 10 % at most). The logger
 * writes to the stand-in of SdmuTestCase.
 */
public class DecoderMesuredItemControllerTest extends SdmuTestCase {

	private final DecoderMesuredItem item = SdmuFactory.eINSTANCE.createDecoderMesuredItem();
	private final ISdmuScenarioController scenario = mock(ISdmuScenarioController.class);
	/** The levels of the speed table by step, unknown (-1) to start with. */
	private final int[] levels = new int[29];
	private int tableStep;

	@BeforeClass
	public static void defaultPreferences() throws Exception {
		Activator plugin = mock(Activator.class);
		when(plugin.getPreferenceStore()).thenReturn(new PreferenceStore());
		Field field = Activator.class.getDeclaredField("plugin");
		field.setAccessible(true);
		field.set(null, plugin);
		new PreferenceInitializer().initializeDefaultPreferences();
	}

	@Before
	public void locomotive() throws Exception {
		Arrays.fill(levels, -1);
		when(scenario.getDecoderMesuredItemModel()).thenReturn(item);
		when(scenario.getDecoderModel()).thenReturn(mock(Decoder.class));
		when(scenario.showDialog(anyString(), anyString(), anyString())).thenReturn("OK");
		doAnswer(call -> levels[(Integer) call.getArgument(0)]).when(scenario).getSpeedTableStep(anyInt());
		doAnswer(call -> levels[(Integer) call.getArgument(0)] = call.getArgument(1)).when(scenario).setSpeedTableStep(anyInt(), anyInt());
		doAnswer(call -> tableStep = Math.round((Integer) call.getArgument(1) * 28 / 126f)).when(scenario).setSpeedStep(any(), anyInt());
		doAnswer(call -> levels[tableStep] * 0.7).when(scenario).sampleSpeed(anyInt(), anyDouble(), anyInt());
	}

	@Test
	public void extrapolateGivesEachMeasuredStepItsShareOfTheTopSpeed() {
		DMIReporting report = SdmuFactory.eINSTANCE.createDMIReporting();
		report.setStep(14);
		report.setSpeed(35);
		item.getReporting().add(report);
		DecoderMesuredItemController.extrapolate(scenario);
		// 70 km/h aimed at, twice the speed measured at the even level 127.5.
		verify(scenario).setSpeedTableStep(14, 255);
		verify(scenario).setCV(29, 0x10);
	}

	@Test
	public void calibrateCorrectsEachStepByTenPercentAtMostTwice() throws Exception {
		DecoderMesuredItemController.calibrate(scenario);
		// The table starts from the even levels; 178.5 km/h at level 255 for 140: 255 * 0.9 = 230 (161 km/h), then 207 (144.9 km/h).
		assertEquals(207, levels[28]);
		assertEquals(28, item.getReporting().size());
		assertEquals(144.9, item.getReporting().get(27).getSpeed(), 1e-9);
		// 6.3 km/h at level 9 for 5: 8 (5.6 km/h), within 1 km/h.
		assertEquals(8, levels[1]);
		verify(scenario).setCV(29, 0x10);
	}
}
