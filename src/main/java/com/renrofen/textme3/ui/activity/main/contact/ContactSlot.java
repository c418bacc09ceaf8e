/*
 * Pairs a device contact with an int position in package-visible fields; only the contact has a
 * getter.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import com.renrofen.textme3.data.local.entity.contact.DeviceContact;

public class ContactSlot {

    DeviceContact contact;
    int position;

    public ContactSlot(DeviceContact contact, int position) {
        this.contact = contact;
        this.position = position;
    }

    public DeviceContact getContact() {
        return contact;
    }
}
