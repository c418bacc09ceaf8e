/*
 * Wraps the burned PhoneNumber record, fixed at construction, so receivers can read it through
 * getPhoneNumber.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class PhoneNumberBurnedEvent {
	private final PhoneNumber phonenumber;

	public PhoneNumberBurnedEvent(PhoneNumber burnedNumber) {
		this.phonenumber = burnedNumber;
	}

	public PhoneNumber getPhoneNumber() {
		return phonenumber;
	}
}
