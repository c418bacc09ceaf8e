/*
 * Request holding a token and secret, with an optional name and ApiCallback. The Activity
 * constructor sets all four values. The Context constructor sets only the token and secret, so
 * getName and getCallback return null for requests built that way.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;

public class TokenRequest extends AbstractApiRequest {

    String name;
    String secret;
    String token;
    /**
     * This is a raw ApiCallback type, so the result type is not checked for this request.
     */
    ApiCallback callback;

    /**
     * The token comes before the secret in the parameters, although the fields are assigned in the
     * opposite order.
     */
    public TokenRequest(Activity activity, Bus bus, String name, String token, String secret, ApiCallback callback) {
        super(activity, bus);
        this.name = name;
        this.secret  = secret;
        this.token = token;
        this.callback = callback;
    }

    /**
     * The name and callback are left null here.
     */
    public TokenRequest(Context context, Bus bus, String token, String secret) {
        super(context, bus);
        this.secret  = secret;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public ApiCallback getCallback() {
        return callback;
    }

    public String getSecret() {
        return secret;
    }

    public String getName() {
        return name;
    }
}
