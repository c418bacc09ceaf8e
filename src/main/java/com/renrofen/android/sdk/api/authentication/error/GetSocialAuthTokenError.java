/*
 * Error type for a failed social auth token request, adding nothing to
 * AbstractAuthenticationApiError.
 */
package com.renrofen.android.sdk.api.authentication.error;

import com.renrofen.android.sdk.api.authentication.error.base.AbstractAuthenticationApiError;

/**
 * Object representing the error thrown doing social authentication
 */
public class GetSocialAuthTokenError extends AbstractAuthenticationApiError {

    public GetSocialAuthTokenError() {}
}
