/*
 * Error type for a failed password change, adding no state to AbstractAuthenticationApiError.
 */
package com.renrofen.android.sdk.api.authentication.error;

import com.renrofen.android.sdk.api.authentication.error.base.AbstractAuthenticationApiError;

/**
 * Object representing a change password error
 */
public class ChangePasswordError extends AbstractAuthenticationApiError {

    public ChangePasswordError() {

    }
}
