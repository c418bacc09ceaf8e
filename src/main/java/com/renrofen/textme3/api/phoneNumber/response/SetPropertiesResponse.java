/*
 * Response holding one updated phone number. It has no constructor arguments and is filled only
 * through setUpdatedNumber.
 */
package com.renrofen.textme3.api.phoneNumber.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class SetPropertiesResponse extends AbstractApiResponse {

    PhoneNumber mUpdatedNumber;

    public PhoneNumber getUpdatedNumber() {
        return mUpdatedNumber;
    }

    public void setUpdatedNumber(PhoneNumber mUpdatedNumber) {
        this.mUpdatedNumber = mUpdatedNumber;
    }

    @Override
    public String toString() {
        // Uses the number's string form, which reads "null" if
        // setUpdatedNumber never ran.
        return "SetPropertiesResponse{" +
                "UpdatedNumber=" + mUpdatedNumber +
                '}';
    }
}
