/*
 * Carries one phone number, fixed at construction; unlike PhoneNumberEvent, null is accepted and
 * stored as given.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class PhoneNumberHolderEvent {

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    private final PhoneNumber phoneNumber;

    public PhoneNumberHolderEvent(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
