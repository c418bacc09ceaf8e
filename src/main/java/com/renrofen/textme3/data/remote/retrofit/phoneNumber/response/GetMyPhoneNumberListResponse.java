/*
 * Response listing the account's phone numbers as TMLPhoneNumberResponse objects from the numbers
 * JSON field; null if that field is missing.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.tml.data.remote.api.model.TMLPhoneNumberResponse;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

import java.util.List;

public class GetMyPhoneNumberListResponse extends AbstractApiResponse {

    @SerializedName("numbers")
    List<TMLPhoneNumberResponse> phoneNumbers;

    public List<TMLPhoneNumberResponse> getPhoneNumbers() {
        return phoneNumbers;
    }
}
