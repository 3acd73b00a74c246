/*
 * Holds a DCC address as a type plus a number. Both constructors run check(), so an out-of-range
 * number fails at creation. The text form marks the type with a suffix: toString writes 1234L for
 * MF14, 12a for BA9, 12A for EA11 and a bare number for MF7. The String constructor reads back
 * only the bare and L forms.
 */
package org.d2002.mytrain.cube.dcc.controller.util;

import org.eclipse.core.runtime.Assert;

public class DccAddress {
	
	private DccAddressType type;
	private long address;
	
	public static DccAddress getMF7Address(long address) {
		return new DccAddress(DccAddressType.MF7, address);
	}

	public static DccAddress getMF14Address(long address) {
		return new DccAddress(DccAddressType.MF14, address);
	}

	public static DccAddress getBA9Address(long address) {
		return new DccAddress(DccAddressType.BA9, address);
	}

	public DccAddress(DccAddressType type, long address) {
		this.type = type;
		this.address = address;
		check();
	}
	
	/**
	 * A trailing L selects MF14 and is stripped before parsing, so "1234L" gives MF14 1234 and "3"
	 * gives MF7 3. Any other suffix reaches Integer.valueOf, which throws NumberFormatException.
	 */
	public DccAddress(String address) {
		if (address.endsWith("L")) {
			this.type = DccAddressType.MF14;
			address = address.substring(0, address.length()-1);
		} else {
			this.type = DccAddressType.MF7;
		}
		this.address = Integer.valueOf(address);
		check();
	}
	
	public DccAddressType getType() {
		return type;
	}

	public long getAddress() {
		return address;
	}
	
	@Override
	public String toString() {
		switch(type) {
		case MF14: return address+"L";
		case BA9: return address+"a";
		case EA11: return address+"A";
		}
		return address+"";
	}
	
	/**
	 * Ranges are MF7 0..127, MF14 0..9999 and BA9 0..511; a value outside its range fails
	 * Assert.isLegal with the value in the message.
	 */
	private void check() {
		switch(type) {
		case MF7: 
			Assert.isLegal(address>=0 && address<=127,"MF7 address range is 0..127 "+address);
			break;
		case MF14: 
			Assert.isLegal(address>=0 && address<=9999,"MF14 address range is 0..9999 "+address);
			break;
		case BA9: 
			Assert.isLegal(address>=0 && address<512,"BA9 address range is 0..511 "+address);
			break;
		default: 
			Assert.isLegal(true,"Address type "+type+" not supported");
			break;
		}
	}
	
}
