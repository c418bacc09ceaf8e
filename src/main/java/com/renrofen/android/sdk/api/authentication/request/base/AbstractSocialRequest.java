/*
 * Holds the social-login token and provider name next to the context and response bus that every
 * API request carries, so subclasses only add their own request data.
 */
package com.renrofen.android.sdk.api.authentication.request.base;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public abstract class AbstractSocialRequest extends AbstractApiRequest {

    /**
     * Both values are stored exactly as passed; the constructor neither checks nor normalises
     * them, so a null is kept and returned by the getters.
     */
    String mSocialAuthToken;
    String mSocialAuthProvider;

    /**
     * Default constructor.
     * Force invocation with a valid instance of a context and a response channel.
     *
     * @param context          The Context in which the request is running
     * @param responseChannel
     * @param socialAuthToken
     * @param socialAuthProvider
     */
    public AbstractSocialRequest(Activity context, Bus responseChannel, String socialAuthToken, String socialAuthProvider) {
        super(context, responseChannel);
        mSocialAuthToken = socialAuthToken;
        mSocialAuthProvider = socialAuthProvider;
    }

    public String getSocialAuthToken() {
        return mSocialAuthToken;
    }

    public String getSocialAuthProvider() {
        return mSocialAuthProvider;
    }

    @Override
    public String toString() {
        // Builds a log-friendly text that includes the token as it is, so anything printing this
        // request prints the token too.
        return " SocialRequest{" +
                " SocialAuthProvider=\'" + mSocialAuthProvider +
                ", SocialAuthToken=\'" + mSocialAuthToken +
                "}";
    }
}
