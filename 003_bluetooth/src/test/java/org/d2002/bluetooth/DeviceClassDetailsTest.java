/*
 * Checks how Bluetooth class-of-device records and service UUIDs map to their caption enums.
 */
package org.d2002.bluetooth;

import static org.junit.Assert.assertEquals;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.UUID;

import org.junit.Test;

public class DeviceClassDetailsTest {

	private static DeviceClassDetails lookup(int record) {
		return DeviceClassDetails.fromDeviceClass(new DeviceClass(record));
	}

	@Test
	public void minorEntriesBeforeTheirMajorClass() {
		assertEquals(DeviceClassDetails.Laptop, lookup(0x10C));
		// 0x13C has the same major class as 0x10C but minor bits with no entry of their own, so it
		// falls back to Computer.
		assertEquals(DeviceClassDetails.Computer, lookup(0x13C));
		assertEquals(DeviceClassDetails.Uncategorized, lookup(0x700));
	}

	@Test
	public void keyboardMouseAndComboByTheirMinorBits() {
		assertEquals(DeviceClassDetails.Keyboard, lookup(0x540));
		assertEquals(DeviceClassDetails.Mouse, lookup(0x580));
		assertEquals(DeviceClassDetails.Combo, lookup(0x5C0));
		assertEquals(DeviceClassDetails.Joystick, lookup(0x5C4));
	}

	@Test
	public void serviceClassByShortOrFullUUID() {
		assertEquals(ServiceClassDetails.SerialPort, ServiceClassDetails.fromUUID(0x1101));
		// The full 128-bit UUID whose short part is 0x1101 gives the same entry as the short form.
		assertEquals(ServiceClassDetails.SerialPort, ServiceClassDetails.fromUUID(new UUID("0000110100001000800000805F9B34FB", false)));
		assertEquals(ServiceClassDetails.Uncategorized, ServiceClassDetails.fromUUID(0x1400));
		assertEquals("Serial Port", ServiceClassDetails.SerialPort.toString());
		assertEquals("Headset", ServiceClassDetails.Headset.toString());
	}
}
