/*
 * Request bundling a number, a label and a Retrofit Callback that expects a
 * GetReverseNumbersResponse. All three are set once in the constructor and read through the
 * getters.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse;

import retrofit.Callback;

public class ReverseNumberCallbackRequest extends AbstractApiRequest {

    private String number;
    private String label;
    /**
     * Package-private, unlike number and label, so other classes in this package can read or
     * reassign it without going through getCallback.
     */
    Callback<GetReverseNumbersResponse> callback;

    public ReverseNumberCallbackRequest(Context context, Bus client, String number, String label, Callback<GetReverseNumbersResponse> callback) {
        super(context, client);

        this.callback = callback;
        this.number = number;
        this.label = label;
    }

    public Callback<GetReverseNumbersResponse> getCallback() {
        return callback;
    }

    public String getLabel() {
        return label;
    }

    public String getNumber() {
        return number;
    }
}
