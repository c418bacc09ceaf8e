/*
 * Common base for every authentication error type here, adding no state or behavior to
 * AbstractApiError.
 */
package com.renrofen.android.sdk.api.authentication.error.base;

import com.renrofen.android.sdk.api.util.AbstractApiError;

/**
 * Object representing the error thrown doing an authentication request
 */
public class AbstractAuthenticationApiError extends AbstractApiError {

    public AbstractAuthenticationApiError() {

    }
}
