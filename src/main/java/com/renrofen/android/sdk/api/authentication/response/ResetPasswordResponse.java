/*
 * Response to a password reset request; it adds no fields, so only its type distinguishes it from
 * other authentication responses.
 */
package com.renrofen.android.sdk.api.authentication.response;

import com.renrofen.android.sdk.api.authentication.response.base.AbstractAuthenticationApiResponse;

/**
 * API Response for a password reset request.
 */
public class ResetPasswordResponse extends AbstractAuthenticationApiResponse {

    public ResetPasswordResponse() {
        super();
    }
}
