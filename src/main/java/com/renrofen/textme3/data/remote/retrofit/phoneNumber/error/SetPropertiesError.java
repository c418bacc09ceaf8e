/*
 * Error event that holds the phone number's state from before a single-property update, handed
 * back unchanged by its getter.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.error;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class SetPropertiesError {

    PhoneNumber mOriginalNumber;

    public SetPropertiesError(PhoneNumber originalNumber) {
        mOriginalNumber = originalNumber;
    }

    public PhoneNumber getOriginalNumber() {
        return mOriginalNumber;
    }

}
