package org.d2002.mytrain.cube.sdmu.controller;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuFactory;
import org.d2002.util.misc.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EAttribute;
import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * An SDMU with its controller, whose reported exceptions the tests read. The wheel is the model's
 * default, 10 mm.
 */
public abstract class SdmuTestCase {

	/** km/h for 100 turns of a 10 mm wheel in 0x7146 ticks of 34.5 µs. */
	protected static final double SPEED_100_TURNS = 100 * Math.PI / 100 / (0x7146 * 34.5e-6) * 3.6;

	protected final List<Exception> reported = new CopyOnWriteArrayList<Exception>();
	protected Sdmu sdmu;
	protected SdmuController controller;

	/**
	 * Outside OSGi the logger writes to a stand-in of the platform's log, from any thread.
	 */
	@BeforeClass
	public static void logToStandIn() throws Exception {
		try (MockedStatic<Platform> platform = Mockito.mockStatic(Platform.class, Mockito.RETURNS_DEEP_STUBS)) {
			Class.forName(Logger.class.getName());
		}
		Field plugin = org.d2002.util.Activator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, Mockito.mock(org.d2002.util.Activator.class, Mockito.RETURNS_DEEP_STUBS));
	}

	@Before
	public void createController() {
		sdmu = SdmuFactory.eINSTANCE.createSdmu();
		controller = new SdmuController(sdmu) {
			@Override
			public void processException(Exception e) {
				reported.add(e);
				super.processException(e);
			}
		};
	}

	protected double value(EAttribute attribute) {
		return ((Number) sdmu.eGet(attribute)).doubleValue();
	}
}
