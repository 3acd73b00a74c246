/*
 * States a Bluetooth manager can be in, from start-up to shutdown.
 */
package org.d2002.bluetooth;

public enum EManagerState {
	eInitializing, eShutingdown, eNoHardware, eReady;
}
