package com.renrofen.android.sdk.api.authentication.callback;

import com.renrofen.android.sdk.api.authentication.error.SocialAuthenticationError;

/**
 * Generic callback for get social token
 */
public interface GetSocialTokenCallback<SocialAuthenticationResponse> {
    /*
     * Issued on an error while authenticating
     */
    void onFailure(SocialAuthenticationError authenticationError);
    /*
     * Issued if the authentication was okay
     */
    void onSuccess(SocialAuthenticationResponse authenticationResponse);
}
