/*
 * Maps a Bluetooth class-of-device value to a display caption and an image by testing it against a
 * table of code/mask pairs. fromDeviceClass folds the major and minor class into one int. It masks
 * that int with each entry's mask in declaration order and returns the first entry whose code
 * equals the masked value, or Uncategorized if none does. A general entry such as Computer masks
 * away the minor bits, so it would take every computer if it came first; each major group
 * therefore lists its specific entries before its general one. Images are fetched through
 * Activator once, when the enum is first initialized.
 */
package org.d2002.bluetooth;

import javax.bluetooth.DeviceClass;

import org.eclipse.jface.resource.ImageDescriptor;

public enum DeviceClassDetails {
	/**
	 * Code zero with mask 0x1F00 matches any value whose major bits are all clear, whatever its
	 * minor bits are.
	 */
	Miscellaneous(0x000000,0x001F00,"Miscellaneous",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	Desktop(0x000104,0x001FFC,"Desktop workstation",
			Activator.getImageDescriptor("/resources/BTDesktop.png")),
	Server(0x000108,0x001FFC,"Server-class computer",
			Activator.getImageDescriptor("/resources/BTDesktop.png")),
	Laptop(0x00010C,0x001FFC,"Laptop",
			Activator.getImageDescriptor("/resources/BTLaptop.png")),
	PDA(0x000110,0x001FFC,"Handheld Computer",
			Activator.getImageDescriptor("/resources/BTPDA.png")),
	Palm(0x000114,0x001FFC,"Palm",
			Activator.getImageDescriptor("/resources/BTPDA.png")),
	WearableComputer(0x000118,0x001FFC,"Wearable computer",
			Activator.getImageDescriptor("/resources/BTPDA.png")),
	/**
	 * Catch-all for the 0x100 major group: its mask keeps only the major bits, so only computer
	 * values that no entry above matched reach it, e.g. 0x11C, which masks to 0x11C and equals
	 * none of 0x104 to 0x118.
	 */
	Computer(0x000100,0x001F00,"Computer",
			Activator.getImageDescriptor("/resources/BTDesktop.png")),
	Cellular(0x000204,0x001FFC,"Cellular",
			Activator.getImageDescriptor("/resources/BTPhone.png")),
	Cordless(0x000208,0x001FFC,"Cordless",
			Activator.getImageDescriptor("/resources/BTPhone.png")),
	SmartPhone(0x00020C,0x001FFC,"Smart phone",
			Activator.getImageDescriptor("/resources/BTPhone.png")),
	Modem(0x000210,0x001FFC,"Wired modem or voice gateway",
			Activator.getImageDescriptor("/resources/BTPhone.png")),
	ISDN(0x000214,0x001FFC,"Common ISDN Access",
			Activator.getImageDescriptor("/resources/BTPhone.png")),
	Phone(0x000200,0x001F00,"Phone",
			Activator.getImageDescriptor("/resources/BTPhone.png")),
	LAN(0x000300,0x001F00,"Network Access Point",
			Activator.getImageDescriptor("/resources/BTAccessPoint.png")),
	Headset(0x000404,0x001FFC,"Headset",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	HandsFree(0x000408,0x001FFC,"Hands-free",
			Activator.getImageDescriptor("/resources/BTSAudio.png")),
	AudioVideo1(0x00040C,0x001FFC,"Audio/Video (reserved1)",
			Activator.getImageDescriptor("/resources/BTVideo.png")),
	Microphone(0x000410,0x001FFC,"Microphone",
			Activator.getImageDescriptor("/resources/BTSAudio.png")),
	Loudspeaker(0x000414,0x001FFC,"Loudspeaker",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	Headphones(0x000418,0x001FFC,"Headphones",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	PortableAudio(0x00041C,0x001FFC,"Portable Audio",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	CarAudio(0x000420,0x001FFC,"Car Audio",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	SetTopBox(0x000424,0x001FFC,"Set-top box",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	HiFi(0x000428,0x001FFC,"HiFi Audio Device",
			Activator.getImageDescriptor("/resources/BTHeadset.png")),
	VCR(0x00042C,0x001FFC,"VCR",
			Activator.getImageDescriptor("/resources/BTVideo.png")),
	VideoCamera(0x000430,0x001FFC,"Video Camera",
			Activator.getImageDescriptor("/resources/BTVideo.png")),
	Camcorder(0x000434,0x001FFC,"Camcorder",
			Activator.getImageDescriptor("/resources/BTVideo.png")),
	VideoMonitor(0x000438,0x001FFC,"Video Monitor",
			Activator.getImageDescriptor("/resources/BTDisplay.png")),
	VideoLoudspeaker(0x00043C,0x001FFC,"Video Monitor & Loundspeaker",
			Activator.getImageDescriptor("/resources/BTDisplay.png")),
	VideoConferencing(0x000440,0x001FFC,"Video Conferencing",
			Activator.getImageDescriptor("/resources/BTVideo.png")),
	AudioVideo2(0x000444,0x001FFC,"Audio/Video (reserved2)",
			Activator.getImageDescriptor("/resources/BTVideo.png")),
	Gaming(0x000448,0x001FFC,"Gaming/Toy",
			Activator.getImageDescriptor("/resources/BTJoystick.png")),
	AudioVideo(0x000400,0x001F00,"Audio/Video",
			Activator.getImageDescriptor("/resources/BTVideo.png")),
	/**
	 * Mask 0x1F3C leaves out bits 0xC0, so a value such as 0x544 masks to 0x504 here and matches
	 * Joystick before the Keyboard entry, whose mask would also accept it, is tried.
	 */
	Joystick(0x000504,0x001F3C,"Joystick",
			Activator.getImageDescriptor("/resources/BTJoystick.png")),
	Gamepad(0x000508,0x001F3C,"Gamepad",
			Activator.getImageDescriptor("/resources/BTJoystick.png")),
	RemoteControl(0x00050C,0x001F3C,"Remote control",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	Sensor(0x000510,0x001F3C,"Sensing device",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	Tablet(0x000514,0x001F3C,"Digitizer tablet",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	CardReader(0x000518,0x001F3C,"Card Reader",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	/**
	 * Mask 0x1FC0 compares the major bits and bits 0xC0 and ignores the lower minor bits; 0x5C0
	 * masks to itself, so it passes over Keyboard and Mouse and reaches Combo.
	 */
	Keyboard(0x000540,0x001FC0,"Keyboard",
			Activator.getImageDescriptor("/resources/BTKeyboard.png")),
	Mouse(0x000580,0x001FC0,"Pointing device",
			Activator.getImageDescriptor("/resources/BTMousse.png")),
	Combo(0x0005C0,0x001FC0,"Combo keyboard/pointing device",
			Activator.getImageDescriptor("/resources/BTCombo.png")),
	/**
	 * Each imaging entry tests one flag bit on top of the major bits, so a value carrying several
	 * flags takes whichever entry comes first; 0x630 matches Display, since 0x630 & 0x1F10 is
	 * 0x610.
	 */
	Display(0x000610,0x001F10,"Display",
			Activator.getImageDescriptor("/resources/BTDisplay.png")),
	Camera(0x000620,0x001F30,"Camera",
			Activator.getImageDescriptor("/resources/BTCamera.png")),
	Scanner(0x000640,0x001F40,"Scanner",
			Activator.getImageDescriptor("/resources/BTDevice.png")),
	Printer(0x000680,0x001F80,"Printer",
			Activator.getImageDescriptor("/resources/BTPrinter.png")),
	Imaging(0x000600,0x001F00,"Imaging",
			Activator.getImageDescriptor("/resources/BTDisplay.png")),
	/**
	 * Last entry, and also the value returned when no code/mask pair matches.
	 */
	Uncategorized(0x001F00,0x001F00,"Uncategorized",
			Activator.getImageDescriptor("/resources/BTDevice.png"));
	
	/**
	 * Text returned by toString and used as the visible name.
	 */
	private String caption;
	/**
	 * Value that the combined class must equal after masking for this entry to match.
	 */
	private int code;
	/**
	 * Bits of the combined class value that this entry compares; all other bits are ignored.
	 */
	private int mask;
	
	/**
	 * Image shown for this class, loaded through Activator when the enum is initialized.
	 */
	private ImageDescriptor imageDescriptor;

	// Returns the first entry whose masked code matches, so specific entries precede their general ones
	public static DeviceClassDetails fromDeviceClass(final DeviceClass deviceClass) {
		// Major and minor class occupy separate bits in the JSR-82 class-of-device layout, so
		// adding them gives the same result as OR; e.g. 0x100 plus 0x0C gives 0x10C, which the
		// loop matches to Laptop.
		int code = deviceClass.getMajorDeviceClass() + deviceClass.getMinorDeviceClass();
		
		// values() returns a fresh array copy on each call, and this loop calls it up to three
		// times per iteration; the entries are visited in declaration order.
		for (int i = 0; i<values().length; i++) {
			if (values()[i].code == (code & values()[i].mask))
				return values()[i];
		}
		
		return DeviceClassDetails.Uncategorized;
	}
	
	DeviceClassDetails(int code, int mask, String caption, ImageDescriptor imageDescr) {
		this.caption = caption;
		this.code = code;
		this.mask = mask;
		this.imageDescriptor = imageDescr;
	}
	
	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}
	
	@Override
	public String toString() {
		return caption;
	}

	/**
	 * Enum constants are single shared instances, so replacing the image here changes it for every
	 * caller of that constant.
	 */
	public void setImageDescriptor(ImageDescriptor imageDescriptor) {
		this.imageDescriptor = imageDescriptor;
	}
}
