/*
 * Wraps the PhoneNumber record to be changed, fixed at construction, and exposes it through
 * getPhoneNumber.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class PhoneNumberChangedEvent {
	private final PhoneNumber phonenumber;

	public PhoneNumberChangedEvent(PhoneNumber numberToChange) {
		this.phonenumber = numberToChange;
	}

	public PhoneNumber getPhoneNumber() {
		return phonenumber;
	}
}
