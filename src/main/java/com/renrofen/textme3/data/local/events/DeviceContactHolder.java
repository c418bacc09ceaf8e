/*
 * Holds a DeviceContact, which stays null until it is set through a setter that returns this.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;

import java.util.ArrayList;
import java.util.List;

public class DeviceContactHolder {

	private DeviceContact deviceContact;
	private List<Contact> contacts = new ArrayList<Contact>();

	public DeviceContact getDeviceContact() {
		return deviceContact;
	}

	/**
	 * Returning this lets the holder be created and filled in one expression.
	 */
	public DeviceContactHolder setDeviceContact(DeviceContact deviceContact) {
		this.deviceContact = deviceContact;
		return this;
	}
}
