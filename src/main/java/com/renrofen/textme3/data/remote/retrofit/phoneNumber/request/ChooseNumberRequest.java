/*
 * Request object carrying only the Context and Otto Bus passed to AbstractApiRequest; it adds no
 * parameters or accessors of its own.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

/**
 * The request for choosing a number
 */
public class ChooseNumberRequest extends AbstractApiRequest {

    public ChooseNumberRequest(Context context, Bus client) {
        super(context, client);
    }

}
