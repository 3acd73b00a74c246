package org.d2002.bluetooth;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;

/**
 * The local Bluetooth device: runs the requests one at a time, in the order they were added, and keeps the class of
 * every device that an inquiry reported.
 */
public class BTManager {
	private static BTManager instance;

	Map<RemoteDevice, DeviceClass> deviceClassMap = new Hashtable<RemoteDevice, DeviceClass>();

	private final LinkedBlockingQueue<AbstractRequest> requests = new LinkedBlockingQueue<AbstractRequest>();
	private EManagerState state = EManagerState.eInitializing;
	private BluetoothStateException noHardware;
	private DiscoveryAgent discoveryAgent;

	public static synchronized BTManager getInstance() {
		if (instance == null)
			instance = new BTManager();
		return instance;
	}

	private BTManager() {
		try {
			discoveryAgent = LocalDevice.getLocalDevice().getDiscoveryAgent();
			state = EManagerState.eReady;
		}
		catch (BluetoothStateException e) {
			System.out.println("No Bluetooth device: " + e);
			noHardware = e;
			state = EManagerState.eNoHardware;
		}
		Thread worker = new Thread(this::runRequests, "BTManager");
		worker.setDaemon(true);
		worker.start();
	}

	public static String getFriendlyName(RemoteDevice btDevice) {
		try {
			return btDevice.getFriendlyName(false);
		}
		catch (IOException e) {
			return btDevice.getBluetoothAddress();
		}
	}

	public DiscoveryAgent getDiscoveryAgent() {
		return discoveryAgent;
	}

	/**
	 * Queues the request; it is processed once the requests added before it are completed.
	 */
	public void addRequest(AbstractRequest request) {
		requests.add(request);
	}

	private void runRequests() {
		try {
			while (true) {
				AbstractRequest request = requests.take();
				// A request cancelled while it waited is already completed
				if (request.getState() != ERequestState.ePending)
					continue;
				if (state == EManagerState.eNoHardware) {
					request.onScanException(noHardware);
					request.setState(ERequestState.eError);
					request.complete();
					continue;
				}
				request.process();
				request.waitForCompletion();
			}
		}
		catch (InterruptedException e) {
			// the worker ends
		}
	}
}
