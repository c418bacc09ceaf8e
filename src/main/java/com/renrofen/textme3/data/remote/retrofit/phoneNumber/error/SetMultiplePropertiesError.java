/*
 * Error event that keeps the phone number as it was before a multi-property update, so handlers
 * can still read its prior values.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.error;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class SetMultiplePropertiesError {
    PhoneNumber mOriginalNumber;

    public SetMultiplePropertiesError(PhoneNumber originalNumber) {
        mOriginalNumber = originalNumber;
    }

    public PhoneNumber getOriginalNumber() {
        return mOriginalNumber;
    }
}
