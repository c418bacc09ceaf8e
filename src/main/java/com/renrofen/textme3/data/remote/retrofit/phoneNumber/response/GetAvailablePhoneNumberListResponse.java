/*
 * Response holding the available numbers as plain strings from the numbers JSON field; null if the
 * payload leaves the field out.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

import java.util.List;

public class GetAvailablePhoneNumberListResponse  extends AbstractApiResponse {

    @SerializedName("numbers")
    List<String> mPhoneNumbers;

    public List<String> getPhoneNumbers() {
        return mPhoneNumbers;
    }
}
