package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.content.Context;

import com.squareup.a.b_2;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

/**
 * Request holding a single token, fixed at construction.
 */
public class SingleTokenRequest extends AbstractApiRequest {

    private final String token;

    public SingleTokenRequest(Context context, b_2 bus, String token) {
        super(context, bus);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
