/*
 * Response holding one phone number string, mapped to the phone_number JSON field and set directly
 * by the constructor.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class BurnNumberResponse extends AbstractApiResponse {

    @SerializedName("phone_number")
    String mPhoneNumber;

    public BurnNumberResponse(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }
}
