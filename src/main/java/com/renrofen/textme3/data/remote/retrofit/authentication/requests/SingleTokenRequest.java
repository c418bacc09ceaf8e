/*
 * Request carrying one token, fixed at construction, alongside the context and bus given to
 * AbstractApiRequest. It keeps the inherited progress-message methods.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class SingleTokenRequest extends AbstractApiRequest {

    private final String token;

    public SingleTokenRequest(Context context, Bus bus, String token) {
        super(context, bus);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
