/*
 * Response listing the account's phone numbers as PhoneNumberResponse objects from the numbers
 * JSON field; null if that field is missing.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.core.response.base.PhoneNumberResponse;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

import java.util.List;

public class GetMyPhoneNumberListResponse extends AbstractApiResponse {

    @SerializedName("numbers")
    List<PhoneNumberResponse> phoneNumbers;

    public List<PhoneNumberResponse> getPhoneNumbers() {
        return phoneNumbers;
    }
}
