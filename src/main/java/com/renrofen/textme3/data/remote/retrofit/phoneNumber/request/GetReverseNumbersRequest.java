package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse;

import retrofit.Callback;

/**
 * Asks, before sign-up, for the numbers free to choose in a country, optionally under an area
 * code (npa); the answer goes to the callback.
 */
public class GetReverseNumbersRequest extends AbstractApiRequest {

    private final String countryCode;
    private final String npa;
    private final Callback<GetReverseNumbersResponse> callback;

    public GetReverseNumbersRequest(Context context, Bus bus, String countryCode, String npa, Callback<GetReverseNumbersResponse> callback) {
        super(context, bus);
        this.countryCode = countryCode;
        this.npa = npa;
        this.callback = callback;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNpa() {
        return npa;
    }

    public Callback<GetReverseNumbersResponse> getCallback() {
        return callback;
    }
}
