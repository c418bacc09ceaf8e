/*
 * Signs up from a social token and provider that are stored by AbstractSocialRequest, adding a
 * retrofit callback for the SocialSignUpResponse. The token and provider correspond to the
 * social_token and social_backend fields of IAuthenticationApi.socialSignUp.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.authentication.request.base.AbstractSocialRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SocialSignUpResponse;

import retrofit.Callback;

/**
 * Request used to sign up using a social token (ie: social auth)
 */
public class SocialSignUpRequest extends AbstractSocialRequest {

    /**
     * Stored as given with no null check; getCallback returns it unchanged.
     */
    Callback<SocialSignUpResponse> mCallBack;

    public SocialSignUpRequest(Activity activity, Bus bus, String socialAuthToken, String socialAuthProvider, Callback<SocialSignUpResponse> callback) {
        super(activity, bus, socialAuthToken, socialAuthProvider);
        this.mCallBack = callback;
    }

    /**
     * Overridden only so chained configuration returns SocialSignUpRequest.
     */
    @Override
    public SocialSignUpRequest progressDialogMessageId(int progressDialogMessageId) {
        super.progressDialogMessageId(progressDialogMessageId);
        return this;
    }

    @Override
    public SocialSignUpRequest progressDialogMessage(String progressDialogMessage) {
        super.progressDialogMessage(progressDialogMessage);
        return this;
    }

    public Callback<SocialSignUpResponse> getCallback() {
        return mCallBack;
    }
}
