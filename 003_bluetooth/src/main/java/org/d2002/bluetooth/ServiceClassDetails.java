/*
 * Maps a Bluetooth service class UUID to a caption and an image. Each constant turns its short
 * code into a javax.bluetooth UUID once, in its constructor. fromUUID scans the constants in
 * declaration order and returns the first whose UUID equals the argument, or Uncategorized if none
 * does. The int overload just wraps the code in a UUID first. toString shows the caption, or the
 * constant name when the caption is empty.
 */
package org.d2002.bluetooth;

import javax.bluetooth.UUID;

import org.eclipse.jface.resource.ImageDescriptor;

public enum ServiceClassDetails {
	SerialPort(0x1101,"Serial Port",
			Activator.getImageDescriptor("/resources/BTSSerial64.png")),
	LANAccessUsingPPP(0x1102,"LAN Access using PPP",
			Activator.getImageDescriptor("/resources/BTSNetwork.png")),
	DialupNetworking(0x1103,"Dial-up Network Access",
			Activator.getImageDescriptor("/resources/BTSDialNetwork.png")),
	/**
	 * With an empty caption, toString returns the constant name, here IrMCSync.
	 */
	IrMCSync(0x1104,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	OBEXObjectPush(0x1105,"Object exchange",
			Activator.getImageDescriptor("/resources/BTSObject.png")),
	OBEXFileTransfer(0x1106,"File exchange",
			Activator.getImageDescriptor("/resources/BTSFile.png")),
	IrMCSyncCommand(0x1107,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	Headset(0x1108,"",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	CordlessTelephony(0x1109,"Cordless telephone",
			Activator.getImageDescriptor("/resources/BTPhone.png")),
	AudioSource(0x110A,"Audio source",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	AudioSink(0x110B,"Audio sink",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	AVRemoteControlTarget(0x110C,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	AdvancedAudioDistribution(0x110D,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	AVRemoteControl(0x110E,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	VideoConferencing(0x110F,"",
			Activator.getImageDescriptor("/resources/BTDisplay.png")),
	Intercom(0x1110,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	Fax(0x1111,"",
			Activator.getImageDescriptor("/resources/BTSFax.png")),
	HeadsetAudioGateway(0x1112,"",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	WAP(0x1113,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	WAPClient(0x1114,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	PANU(0x1115,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	NAP(0x1116,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	GN(0x1117,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	DirectPrinting(0x1118,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	ReferencePrinting(0x1119,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	Imaging(0x111A,"",
			Activator.getImageDescriptor("/resources/BTDisplay.png")),
	ImagingResponder(0x111B,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	ImagingAutomaticArchive(0x111C,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	ImagingReferenceObjects(0x111D,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	Handsfree(0x111E,"",
			Activator.getImageDescriptor("/resources/BTSAudio.png")),
	HandsfreeAudioGateway(0x111F,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	DirectPrintingReferenceObjects(0x1120,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	ReflectedUI(0x1121,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	BasicPringing(0x1122,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	PrintingStatus(0x1123,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	HumanInterfaceDevice(0x1124,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	HardcopyCableReplacement(0x1125,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	HCRPrint(0x1126,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	HCRScan(0x1127,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	CommonISDNAccess(0x1128,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	VideoConferencingGW(0x1129,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	UDIMT(0x112A,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	UDITA(0x112B,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	AudioVideo(0x112C,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	/**
	 * The codes jump from 0x112C to 0x1200 here; fromUUID only needs each value to be present, not
	 * contiguous.
	 */
	PnPInformation(0x1200,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	GenericNetworking(0x1201,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	GenericFileTransfer(0x1202,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	GenericAudio(0x1203,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	GenericTelephony(0x1204,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	UPnP(0x1205,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	UPnPIp(0x1206,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	ESdpUPnPIpPan(0x1300,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	ESdpUPnPIpLap(0x1301,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	EdpUPnpIpL2CAP(0x1302,"",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	/**
	 * Fallback returned by fromUUID when no entry matches; it is placed last.
	 */
	Uncategorized(0x000000,"Uncategorized",
			Activator.getImageDescriptor("/resources/BTDevice.png"));
	
	private String caption;
	/**
	 * Built once per constant from the short code; getUUID hands out this same instance.
	 */
	private UUID uuid;
	
	private ImageDescriptor imageDescriptor;

	/**
	 * The int is widened to long for the UUID constructor, so e.g. 0x1105 builds a UUID equal to
	 * the one the OBEXObjectPush constant holds, and that entry is returned.
	 */
	public static ServiceClassDetails fromUUID(final int shortuuid) {
		return fromUUID(new UUID(shortuuid));
	}
	
	/**
	 * A linear scan using equals, so the match depends on the UUID value, not on object identity;
	 * a UUID taken from elsewhere matches as long as it equals one built from a short code.
	 */
	public static ServiceClassDetails fromUUID(final UUID uuid) {
		for (int i = 0; i<values().length; i++) {
			if (values()[i].uuid.equals(uuid))
				return values()[i];
		}
	
		return ServiceClassDetails.Uncategorized;
	}
	
	/**
	 * Each constant's UUID is created at enum initialization, together with the image lookup
	 * through Activator.
	 */
	ServiceClassDetails(int shortuuid, String caption, ImageDescriptor imageDescr) {
		this.caption = caption;
		this.uuid = new UUID(shortuuid);
		this.imageDescriptor = imageDescr;
	}
	
	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}
	
	public UUID getUUID() {
		return uuid;
	}
	
	// Falls back to the constant name when no caption is set
	@Override
	public String toString() {
		// The caption must not be null; every constant passes a string, the empty ones included.
		if (caption.length()==0)
			return super.toString();
	
		return caption;
	}
}
