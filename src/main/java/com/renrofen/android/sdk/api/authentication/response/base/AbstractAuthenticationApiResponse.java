/*
 * Common base for authentication API responses; it adds nothing to AbstractApiResponse, and its
 * no-argument constructor only calls the parent one.
 */
package com.renrofen.android.sdk.api.authentication.response.base;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

/**
 * Abstract class for an API response return by any Authentication API.
 */
public class AbstractAuthenticationApiResponse extends AbstractApiResponse {

    /**
     * Default constructor
     */
    public AbstractAuthenticationApiResponse() {
        super();
    }
}
