/*
 * Error type for a failed sign-up, adding nothing to AbstractAuthenticationApiError.
 */
package com.renrofen.android.sdk.api.authentication.error;

import com.renrofen.android.sdk.api.authentication.error.base.AbstractAuthenticationApiError;

/**
 * Object representing the error thrown doing signUp
 */
public class SignUpError extends AbstractAuthenticationApiError {

    public SignUpError() {

    }
}
