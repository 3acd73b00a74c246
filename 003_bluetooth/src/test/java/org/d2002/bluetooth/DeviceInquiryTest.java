/*
 * Runs inquiries through the shared BTManager on BlueCove's emulated stack and checks how each
 * ends: completed with the two emulated devices, cancelled while running or while queued, or
 * refused by the stack. All the tests share one manager singleton and its single worker, so each
 * test waits for its requests to end.
 */
package org.d2002.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.RemoteDevice;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * Inquiries through the manager on the emulated stack, with the two devices of the README example.
 */
public class DeviceInquiryTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		// This must run before the first BTManager.getInstance(), because the manager finds its
		// local device on the thread that creates it.
		DeviceInquiryExample.startEmulator();
	}

	@AfterClass
	public static void stopEmulator() {
		EmulatorTestsHelper.stopInProcessServer();
	}

	private static BTManager manager() {
		return BTManager.getInstance();
	}

	@Test
	public void completedWithEachDeviceAndItsClass() throws Exception {
		DeviceInquiry inquiry = new DeviceInquiry("completed");
		manager().addRequest(inquiry);
		inquiry.waitForCompletion();
		assertEquals(ERequestState.eCompleted, inquiry.getState());
		Set<String> found = new HashSet<String>();
		for (RemoteDevice device : inquiry.getDevices())
			found.add(BTManager.getFriendlyName(device) + ": " + DeviceClassDetails.fromDeviceClass(manager().deviceClassMap.get(device)));
		// The results are compared as a set, so the order in which the devices are reported does
		// not matter.
		assertEquals(new HashSet<String>(Arrays.asList("Workshop laptop: Laptop", "Workshop keyboard: Keyboard")), found);
	}

	@Test
	public void cancelledInProgressOrWhileWaiting() throws Exception {
		DeviceInquiry running = new DeviceInquiry("running") {
			@Override
			public boolean onDeviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
				cancel();
				return true;
			}
		};
		DeviceInquiry queued = new DeviceInquiry("queued");
		manager().addRequest(running);
		manager().addRequest(queued);
		// one request at a time: the second waits for the first
		assertEquals(ERequestState.ePending, queued.getState());
		// Cancelling a pending request ends it in eError with no exception; the worker later takes
		// it from the queue and skips it, since it is no longer ePending.
		queued.cancel();
		assertEquals(ERequestState.eError, queued.getState());
		assertNull(queued.getException());
		running.waitForCompletion();
		assertEquals(ERequestState.eError, running.getState());
		assertEquals("Device inquiry cancel by user", running.getException().getMessage());
	}

	@Test
	public void errorWhenTheStackRefusesTheInquiry() throws Exception {
		// another client's inquiry, outside the manager, holds the local device
		DeviceInquiry other = new DeviceInquiry("other");
		// This inquiry is started straight on the discovery agent rather than queued, so the
		// manager's next inquiry meets a busy stack.
		manager().getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, other);
		DeviceInquiry refused = new DeviceInquiry("refused");
		manager().addRequest(refused);
		refused.waitForCompletion();
		assertEquals(ERequestState.eError, refused.getState());
		assertTrue(refused.getException() instanceof BluetoothStateException);
		// Waits for the outside inquiry, so the local device is free again for the other tests.
		other.waitForCompletion();
	}
}
