/*
 * Abstract base for social sign-in requests. It stores a token and a provider next to the Activity
 * and Otto Bus kept by AbstractApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.request.social;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public abstract class SocialRequest extends AbstractApiRequest {

    String token;

    String provider;


    public SocialRequest(Activity activity, Bus ottoBus, String token, String provider) {
        super(activity, ottoBus);
        this.token = token;
        this.provider = provider;
    }

    public String getToken() {
        return token;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Includes both the provider and the raw token value in the returned text.
     */
    @Override
    public String toString() {
        return " SocialRequest{ " +
                "SocialAuthProvider='" + provider + ", " +
                "SocialAuthToken='" + token + "}";
    }
}
