/*
 * Event carrying one selected phone number string, fixed at construction; a null value is stored
 * as given.
 */
package com.renrofen.android.sdk.navigation.event;

public class PhoneNumberSelectedEvent {

    private String mPhoneNumber;

    public PhoneNumberSelectedEvent(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

}
