/*
 * Carries the PhoneNumber record for which a confirmation should be shown; the reference is final
 * and set once.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class ShowNumberConfirmationEvent {
    private final PhoneNumber phoneNumber;

    public ShowNumberConfirmationEvent(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
