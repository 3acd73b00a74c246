/*
 * Runs one general inquiry for nearby Bluetooth devices as a request whose state moves from
 * ePending through eInProgress to eCompleted or eError. process starts the inquiry on the
 * manager's discovery agent, with this object as the listener. The stack then calls
 * deviceDiscovered for each device found, which records the device's class in the manager and
 * collects the device in devices. It finally calls inquiryCompleted, which sets the final state
 * and calls complete. cancel acts according to the current state.
 */
package org.d2002.bluetooth;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

import org.d2002.util.misc.VectorList;

public class DeviceInquiry extends AbstractRequest implements DiscoveryListener {
	/**
	 * Devices found so far, each added once and filled from the discovery callback.
	 */
	private VectorList<RemoteDevice> devices = new VectorList<RemoteDevice>();
	
	/**
	 * Hook that logs each discovery and decides whether the device is kept; returning false leaves
	 * the device out of devices, but its class is still recorded.
	 */
	public boolean onDeviceDiscovered(RemoteDevice btDevice,
      DeviceClass cod) {
		System.out.println("Device inquiry " + this + " discovered: " + BTManager.getFriendlyName(btDevice));
		System.out.println(DeviceClassDetails.fromDeviceClass(cod));
		return true;
    }
	
	public DeviceInquiry(String name) {
		super(name);
	}

	public VectorList<RemoteDevice> getDevices() {
		return this.devices;
	}

	@Override
	public void cancel() {
		System.out.println("Cancel device inquiry " + this);
		
		// A pending request never reached the stack, so it is failed and completed at once. A
		// running one is only asked to stop, and the stack's inquiryCompleted callback then
		// finishes it. Finished requests are left alone.
		switch(getState()) {
		case ePending:
			setState(ERequestState.eError);
			complete();
			break;
		case eInProgress:
			getBtManager().getDiscoveryAgent().cancelInquiry(this);
			break;
		case eCompleted:
		case eError:
			break;
		}
	}

	@Override
	public void process() {
		try {
			// The state is set before startInquiry so that callbacks arriving during the start
			// find the request in progress.
			setState(ERequestState.eInProgress);
			System.out.println("Start device inquiry " + this);
			getBtManager().getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, this);
		}
		catch (BluetoothStateException e) {
			System.out.println("Can't start evice inquiry " + this + ": " + e);
			onScanException(e);
			setState(ERequestState.eError);
			complete();
		}
	}
	
    public void deviceDiscovered(RemoteDevice btDevice,
                                 DeviceClass cod) {
    	// Stored before the filter so the manager knows the class of every reported device, kept
    	// or not.
    	getBtManager().deviceClassMap.put(btDevice, cod);
    	if(onDeviceDiscovered(btDevice, cod)) {
    		// Repeated reports of the same device are dropped, so each device appears once in the
    		// list.
    		if(!devices.contains(btDevice))
    			devices.addElement(btDevice);
    	}
    }
    
    public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {}
    
    public void serviceSearchCompleted(int transID, int respCode) {}

	/**
	 * Maps the stack's completion code to a final state. Only INQUIRY_COMPLETED counts as success;
	 * a user cancel, an error or an unknown code reports an exception through onScanException and
	 * ends in eError.
	 */
	public void inquiryCompleted(int discType) {
    	switch (discType) {
        case DiscoveryListener.INQUIRY_COMPLETED :
            System.out.println("Device inquiry " + this + " completed");
            setState(ERequestState.eCompleted);
            break;
        case DiscoveryListener.INQUIRY_TERMINATED :
            System.out.println("Device inquiry " + this + " completed on user cancel");
            onScanException(new Exception("Device inquiry cancel by user"));
            setState(ERequestState.eError);
            break;
        case DiscoveryListener.INQUIRY_ERROR :
        	System.out.println("Device inquiry " + this + " completed on error");
        	onScanException(new Exception("Device inquiry "+ this +" failed on error"));
        	setState(ERequestState.eError);
            break;
        default:
        	System.out.println("Device inquiry " + this + " completed with unknown return code");
        	onScanException(new Exception("Unknown device inquery "+ this +" return code " + discType));
        	setState(ERequestState.eError);
    	}
    	
    	// Runs on every branch, once the final state has been set.
    	complete();
    }
}
