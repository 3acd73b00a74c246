/*
 * Boots the HWPlatformManager singleton once for the whole class and checks device detection and
 * the life cycle up to shutdown. boot points user.home at a temporary folder holding
 * d2002/platform.txt and mocks Platform so that the extension registry returns
 * TestPlatformFactory, whose platform records output and halt requests in asked. The manager,
 * asked and the notifier mock are shared by both tests, so the life-cycle test can read what the
 * boot already did. The listener must be added before getInstance to catch the notifications
 * raised while booting.
 */
package org.d2002.mytrain.core.manager.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.core.alarm.AlarmManager2;
import org.d2002.mytrain.core.alarm.IAlarmManagerListener2;
import org.d2002.mytrain.core.manager.factory.IFactory;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.hexapixel.swt.widget.notifier.NotificationType;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.InOrder;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * The hardware platform's life cycle, from ~/d2002/platform.txt to the shutdown, on a platform of the test that the
 * extension registry hands over (type "test"): it records what it is asked, and its relays work for the ids ending
 * with "ok".
 */
public class HWPlatformManagerTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	/**
	 * Static so the anonymous platform can write to it and both tests can read it; it keeps every
	 * request since boot.
	 */
	private static final List<String> asked = new ArrayList<String>();
	private static final IAlarmManagerListener2 notifier = mock(IAlarmManagerListener2.class);
	private static MockedStatic<Platform> platform;
	private static HWPlatformManager manager;
	/**
	 * Read at class load, before boot changes it, so close can put it back.
	 */
	private static String userHome = System.getProperty("user.home");

	public static class TestPlatformFactory implements IHWPlatformFactory, IIPRelayFactory {
		@Override
		public boolean supportHWPlatformType(String type) {
			return "test".equals(type);
		}

		@Override
		public IHWPlatform buildHWPlatform() {
			return new AbstractHWPlatform() {
				{
					// Reported ready as soon as it is built.
					notifyReady();
				}

				@Override
				protected void turnOutputImpl(EHWPlatformOutput output, boolean on) {
					asked.add(output + (on ? " on" : " off"));
				}

				@Override
				protected void blinkOutputImpl(EHWPlatformOutput output, long periode) {
					asked.add(output + " blink");
				}

				@Override
				protected boolean getInputStateImpl(EHWPlatformInput input) {
					return false;
				}

				@Override
				protected void haltImpl(boolean reboot) {
					asked.add("halt");
				}

				@Override
				public int buildSerialIPRelay(int port, String serialId) {
					// 0 for ids ending in ok, 1 otherwise; the tests expect 0 to count as a
					// working relay.
					return serialId.endsWith("ok") ? 0 : 1;
				}
			};
		}

		/**
		 * One device tried under several ids, as the SPROG is, and one that is missing.
		 */
		@Override
		public void buildIPRelays(HWPlatformManager manager) {
			// SPROG is tried twice with one working id, so one working id must be enough; SDMU has
			// only an id that fails.
			manager.buildSerialIPRelay("SPROG", 2002, "sprog-ok");
			manager.buildSerialIPRelay("SPROG", 2002, "sprog-other");
			manager.buildSerialIPRelay("SDMU", 2005, "sdmu-missing");
		}
	}

	@BeforeClass
	public static void boot() throws Exception {
		File d2002 = home.newFolder("d2002");
		Files.write(new File(d2002, "platform.txt").toPath(),
				Arrays.asList("type=test", "database=database", "mycube.properties=mycube.properties", "catalina.out=catalina.out"));
		// Set before getInstance, since the manager reads its configuration under the user's home.
		System.setProperty("user.home", home.getRoot().getPath());
		IConfigurationElement element = mock(IConfigurationElement.class);
		when(element.createExecutableExtension("factory")).thenReturn(new TestPlatformFactory());
		IExtensionRegistry registry = mock(IExtensionRegistry.class);
		when(registry.getConfigurationElementsFor(IFactory.EXTENSIONPOINTID)).thenReturn(new IConfigurationElement[] { element });
		// Deep stubs give mock answers instead of null to the other Platform calls made during the
		// boot.
		platform = Mockito.mockStatic(Platform.class, Mockito.RETURNS_DEEP_STUBS);
		platform.when(Platform::getExtensionRegistry).thenReturn(registry);
		// Added before getInstance so the notifications raised while booting are recorded.
		AlarmManager2.getInstance().addListener(notifier);
		manager = HWPlatformManager.getInstance();
	}

	@AfterClass
	public static void close() {
		AlarmManager2.getInstance().removeListener(notifier);
		platform.close();
		System.setProperty("user.home", userHome);
	}

	@Test
	public void aDeviceIsDetectedWhenOneOfItsIdsWorks() {
		assertTrue(manager.getIPRelayStatus("SPROG").isOK());
		assertFalse(manager.getIPRelayStatus("SDMU").isOK());
	}

	@Test
	public void theLifeCycleRunsFromTheBootToTheShutdown() {
		// The boot's first request lit the power LED.
		assertEquals("POWERLED on", asked.get(0));
		List<EHWPlatformLifeCyleState> states = new ArrayList<EHWPlatformLifeCyleState>();
		manager.addLifeCycleListener(states::add);
		List<EHWPlatformLifeCyleState> ranAt = new ArrayList<EHWPlatformLifeCyleState>();
		// The runnable records the state that is current when it runs.
		manager.addRunnableOnLifeCycleChange(EHWPlatformLifeCyleState.APPLICATIONWINDOW_READY, () -> ranAt.add(manager.getLifeCycleState()));

		manager.notifyApplicationWindowReady();
		// A second ready call changes nothing: listener and runnable each saw the state once.
		manager.notifyApplicationWindowReady();
		assertEquals(Arrays.asList(EHWPlatformLifeCyleState.APPLICATIONWINDOW_READY), states);
		assertEquals(Arrays.asList(EHWPlatformLifeCyleState.APPLICATIONWINDOW_READY), ranAt);
		// The USB detection notice, listing SPROG, must come before the MyCube update notice.
		InOrder shown = inOrder(notifier);
		shown.verify(notifier).displayNotification(eq("Détection des péripheriques USB"), contains("\n- SPROG"), eq(NotificationType.UNPLUGGED));
		shown.verify(notifier).displayNotification(eq("Mise à jour MyCube"), anyString(), eq(NotificationType.SUCCESS));

		manager.shutdown(EHWPlatformShutdownReason.UserMenu);
		// Once shutting down, a second shutdown adds no state change; the last two requests are
		// the LED lit and the halt.
		manager.shutdown(EHWPlatformShutdownReason.HardwareButton);
		assertTrue(manager.isShutingDown());
		assertEquals(Arrays.asList(EHWPlatformLifeCyleState.APPLICATIONWINDOW_READY, EHWPlatformLifeCyleState.SHUTINGDOWN), states);
		assertEquals(Arrays.asList("POWERLED on", "halt"), asked.subList(asked.size() - 2, asked.size()));
	}
}
