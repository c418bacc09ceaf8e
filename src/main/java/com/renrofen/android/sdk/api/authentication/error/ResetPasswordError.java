/*
 * Error type for a failed password reset, adding nothing to AbstractAuthenticationApiError.
 */
package com.renrofen.android.sdk.api.authentication.error;

import com.renrofen.android.sdk.api.authentication.error.base.AbstractAuthenticationApiError;

/**
 * Object representing the error thrown resetting a password
 */
public class ResetPasswordError extends AbstractAuthenticationApiError {

    public ResetPasswordError() {

    }
}
