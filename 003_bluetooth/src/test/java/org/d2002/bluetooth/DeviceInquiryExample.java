package org.d2002.bluetooth;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;

import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * The README example: a DeviceInquiry on BlueCove's emulated stack, which stands in for the radio. Two emulated
 * devices (names and classes in bluecove.emulator.properties) answer; each is printed with its class caption.
 */
public class DeviceInquiryExample {

	public static void main(String[] args) throws Exception {
		startEmulator();
		DeviceInquiry inquiry = new DeviceInquiry("example");
		BTManager.getInstance().addRequest(inquiry);
		inquiry.waitForCompletion();
		for (RemoteDevice device : inquiry.getDevices())
			System.out.println(BTManager.getFriendlyName(device) + ": "
					+ DeviceClassDetails.fromDeviceClass(BTManager.getInstance().deviceClassMap.get(device)));
		if (inquiry.getException() != null)
			System.out.println("Inquiry failed: " + inquiry.getException());
		EmulatorTestsHelper.stopInProcessServer();
	}

	/**
	 * Starts the emulator in this process with two discoverable devices (ids 1 and 2), then gives the calling thread
	 * the emulated stack on which the manager finds its local device.
	 */
	static void startEmulator() throws Exception {
		EmulatorTestsHelper.startInProcessServer();
		for (String id : new String[] {"1", "2"}) {
			Thread device = new Thread(() -> {
				try {
					EmulatorTestsHelper.useThreadLocalEmulator(id, null);
					LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
				}
				catch (BluetoothStateException e) {
					throw new RuntimeException(e);
				}
			});
			device.start();
			device.join();
		}
		EmulatorTestsHelper.useThreadLocalEmulator();
	}
}
