/*
 * Requests access tokens through a Retrofit-generated AccessService. Each request wraps the given
 * identity in an AuthenticationRequestWrapper, sends it to either the JWT or the anonymous
 * endpoint, and unwraps the AuthenticationResponse into its AccessToken for the ZendeskCallback.
 * Failures are logged and converted to RetrofitErrorResponse. BaseProvider picks which method to
 * call and stores the token that comes back.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.network.AccessToken;
import com.zendesk.sdk.model.network.AuthenticationRequestWrapper;
import com.zendesk.sdk.model.network.AuthenticationResponse;
import com.zendesk.sdk.model.network.Identity;
import com.zendesk.sdk.network.AccessService;
import com.zendesk.service.RetrofitErrorResponse;
import com.zendesk.service.ZendeskCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit service responsible for requesting an access token for either anonymous or jwt.
 * @hide
 */
class AccessServiceClient extends ZendeskService {

    /**
     * Proxy created once from the base URL in the constructor and shared by both token requests.
     */
    private final AccessService accessService;

    AccessServiceClient(final String zendeskUrl) {
        accessService = getRestAdapter(zendeskUrl).create(AccessService.class);
    }

    void requestJwtToken(final Identity identity, final ZendeskCallback<AccessToken> callback) {

        // The identity becomes the user of the request body. The two methods differ only in the
        // endpoint they call and their log text.
        AuthenticationRequestWrapper data = new AuthenticationRequestWrapper();
        data.setUser(identity);

        accessService.getAuthToken(data, new Callback<AuthenticationResponse>() {
            @Override
            public void success(final AuthenticationResponse authenticationResponse, final Response response) {
                if (callback != null) {
                    // The callback receives only the AccessToken taken from the response body, not
                    // the HTTP Response.
                    callback.onSuccess(authenticationResponse.getAuthentication());
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                Logger.e("ZendeskAccessService", "Failed to get JWT access token", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }

    void requestAnonymousToken(final Identity identity, final ZendeskCallback<AccessToken> callback) {

        AuthenticationRequestWrapper data = new AuthenticationRequestWrapper();
        data.setUser(identity);

        // Same flow as requestJwtToken, but sent to the anonymous endpoint.
        accessService.getAuthTokenForAnonymous(data, new Callback<AuthenticationResponse>() {

            @Override
            public void success(final AuthenticationResponse authenticationResponse, final Response response) {
                if (callback != null) {
                    callback.onSuccess(authenticationResponse.getAuthentication());
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                Logger.e("ZendeskAccessService", "Failed to get anonymous access token", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });

    }

}
