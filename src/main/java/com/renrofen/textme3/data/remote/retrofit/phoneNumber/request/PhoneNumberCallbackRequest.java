/*
 * Request carrying a number and an order string, plus an optional Retrofit Callback for a
 * ReverseNumbersResponse. Every value is set in a constructor and read back through the getters.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ReverseNumbersResponse;

import retrofit.Callback;

public class PhoneNumberCallbackRequest extends AbstractApiRequest {

    private String number;
    private String order;
    Callback<ReverseNumbersResponse> callback;


    /**
     * Leaves callback null, so getCallback returns null for requests built with this constructor;
     * use the other constructor when a callback is needed.
     */
    public PhoneNumberCallbackRequest(Context context, Bus client, String number, String order) {
        super(context, client);
        this.number = number;
        this.order = order;
    }

    public PhoneNumberCallbackRequest(Context context, Bus client, String number, String order, Callback<ReverseNumbersResponse> callback) {
        super(context, client);
        this.number = number;
        this.order = order;
        this.callback = callback;
    }

    public Callback<ReverseNumbersResponse> getCallback() {
        return callback;
    }

    public String getNumber() {
        return number;
    }

    public String getOrder() {
        return order;
    }
}
