/*
 * Asks for an auth token in exchange for a social token and its provider. AbstractSocialRequest
 * stores the token and provider, and this class adds the callback that receives a
 * GetAuthTokenResponse. That token, provider and bundle id form the inputs of
 * IAuthenticationApi.getSocialAuthToken.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.authentication.request.base.AbstractSocialRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;

/*
 * Request used to get an auth token from a social token
 */
public class GetTMSocialAuthTokenRequest extends AbstractSocialRequest {

    /**
     * Callback for the token result; it may be null, because the constructor does not check it.
     */
    ApiCallback<GetAuthTokenResponse> mAuthenticationCallback;

    public GetTMSocialAuthTokenRequest(Activity activity, Bus bus, String socialAuthToken, String socialAuthProvider, ApiCallback<GetAuthTokenResponse> callback) {
        super(activity, bus, socialAuthToken, socialAuthProvider);
        this.mAuthenticationCallback = callback;
    }

    /**
     * Overridden only so chained configuration keeps the GetTMSocialAuthTokenRequest type.
     */
    @Override
    public GetTMSocialAuthTokenRequest progressDialogMessageId(int progressDialogMessageId) {
        super.progressDialogMessageId(progressDialogMessageId);
        return this;
    }

    @Override
    public GetTMSocialAuthTokenRequest progressDialogMessage(String progressDialogMessage) {
        super.progressDialogMessage(progressDialogMessage);
        return this;
    }

    public ApiCallback<GetAuthTokenResponse> getAuthenticationCallback() {
        return mAuthenticationCallback;
    }
}
