/*
 * Response that splits available countries into an international list and one local country. The
 * getters return the fields as read from JSON, so either may be null when the payload leaves it
 * out.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

import java.util.List;

public class GetAvailableCountryListResponse extends AbstractApiResponse {

    @SerializedName("international")
    List<NumberCountry> mCountries;

    @SerializedName("local")
    NumberCountry mLocalCountry = null;

    public List<NumberCountry> getCountries() {
        return mCountries;
    }

    public NumberCountry getLocalCountry() {
        return mLocalCountry;
    }

}
