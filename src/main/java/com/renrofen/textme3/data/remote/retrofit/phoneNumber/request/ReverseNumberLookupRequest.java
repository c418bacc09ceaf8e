/*
 * Request carrying the inputs of a reverse-number lookup: the number, its country code and ISO
 * country, an order, a label, and a Retrofit Callback for the GetReverseNumbersResponse. Every
 * value is set in the single constructor. The Context and Bus go to AbstractApiRequest and are
 * also kept in final fields of this class.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse;

import retrofit.Callback;

public class ReverseNumberLookupRequest extends AbstractApiRequest {

    /**
     * Kept here as well as being handed to the parent, so that the getContext override below can
     * return it.
     */
    private final Context context;
    private final Bus client;

    String order;
    String number;
    String label;
    private final String countryCode;
    private final String isoCountry;

    Callback<GetReverseNumbersResponse> callback;

    public ReverseNumberLookupRequest(Context context, Bus client, String number, String countryCode, String isoCountry, String order, String label, Callback<GetReverseNumbersResponse> callback) {
        super(context, client);
        this.context = context;
        this.client = client;
        this.countryCode = countryCode;
        this.isoCountry = isoCountry;
        this.label = label;
        this.callback = callback;
        this.order = order;
        this.number = number;
    }

    public Callback<GetReverseNumbersResponse> getCallback() {
        return callback;
    }

    public String getLabel() {
        return label;
    }

    public String getOrder() {
        return order;
    }

    public String getNumber() {
        return number;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIsoCountry() {
        return isoCountry;
    }

    /**
     * Overrides the parent getter to return this class's own field, which holds the Context given
     * to the constructor.
     */
    @Override
    public Context getContext() {
        return context;
    }
}
