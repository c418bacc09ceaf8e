/*
 * Error type for a failed token refresh, adding nothing to AbstractAuthenticationApiError.
 */
package com.renrofen.android.sdk.api.authentication.error;

import com.renrofen.android.sdk.api.authentication.error.base.AbstractAuthenticationApiError;

/**
 * Object representing the error thrown refreshing a token
 */
public class RefreshTokenError extends AbstractAuthenticationApiError {

    public RefreshTokenError() {

    }
}
