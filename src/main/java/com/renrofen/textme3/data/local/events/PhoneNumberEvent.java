/*
 * Carries one phone number that must not be null; the check throws on null before the field is
 * set, so getPhoneNumber never returns null.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

/**
 * Immutable; the number is passed to Intrinsics.checkNotNullParameter before being stored.
 */
public final class PhoneNumberEvent {

    private final PhoneNumber phoneNumber;

    public PhoneNumberEvent(PhoneNumber phoneNumber) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        this.phoneNumber = phoneNumber;
    }

    public final PhoneNumber getPhoneNumber() {
        return this.phoneNumber;
    }
}
