/*
 * Holds one phone number, fixed at construction, with no null check.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class PhoneNumberRequestEvent {

    private final PhoneNumber phoneNumber;

    public PhoneNumberRequestEvent(PhoneNumber phoneNumber ) {
        this.phoneNumber = phoneNumber;
    }
}
