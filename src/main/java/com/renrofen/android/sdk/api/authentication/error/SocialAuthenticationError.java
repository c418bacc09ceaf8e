/*
 * Error passed to GetSocialTokenCallback.onFailure; it adds nothing to
 * AbstractAuthenticationApiError.
 */
package com.renrofen.android.sdk.api.authentication.error;

import com.renrofen.android.sdk.api.authentication.error.base.AbstractAuthenticationApiError;

/**
 * Object representing the error thrown doing social authentication
 */
public class SocialAuthenticationError extends AbstractAuthenticationApiError {

    public SocialAuthenticationError() {

    }
}
