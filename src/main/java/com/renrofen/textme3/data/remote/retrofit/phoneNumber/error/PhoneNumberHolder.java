/*
 * Wraps one PhoneNumber entity in a package-private field that is read through getPhoneNumber;
 * nothing in this class ever assigns it.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.error;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class PhoneNumberHolder {

    PhoneNumber phoneNumber;

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

}
