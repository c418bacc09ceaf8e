/*
 * Base for providers that need an access token; construction throws unless ZendeskConfig is
 * initialized. getAccessToken hands back the token stored in SdkStorage, or else asks
 * AccessServiceClient for a new one. The kind of request depends on both the SDK authentication
 * setting and the class of the stored identity; if they do not match, an error is reported and no
 * request is made. Fetched tokens are stored before the callback fires, so later calls take the
 * stored path. getBearerAuthorizationHeader turns a token into an Authorization header value.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.AuthenticationType;
import com.zendesk.sdk.model.network.AccessToken;
import com.zendesk.sdk.model.network.AnonymousIdentity;
import com.zendesk.sdk.model.network.Identity;
import com.zendesk.sdk.model.network.JwtIdentity;
import com.zendesk.sdk.storage.SdkStorage;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.util.Locale;

/**
 * Core network service provider used for requesting and caching access tokens.
 */
abstract class BaseProvider {

    private static final String LOG_TAG = "BaseProvider";

    /**
     * Header value format; a token string abc becomes Bearer abc.
     */
    private static final String BEARER_FORMAT = "Bearer %s";

    /**
     * Built once in the constructor, so the Zendesk URL is read only when the provider is created.
     */
    private final AccessServiceClient mAccessService;

    BaseProvider() {
        // Zendesk must be initialized before a provider can be created
        if (!ZendeskConfig.INSTANCE.isInitialized()) {
            // Thrown before the client is built, so no provider exists without an initialized
            // ZendeskConfig.
            throw new ConfigurationException("Configuration exception. Check if you have initialized Zendesk properly?");
        }
        mAccessService = new AccessServiceClient( ZendeskConfig.INSTANCE.getZendeskUrl());
    }

    /**
     * Get access token. A request to either get the Anonymous or JWT will occur if an access
     * token has not been cached. If one has been cached it will be returned in the callback instead
     *
     * @param callback           callback for the access token request
     */
    void getAccessToken( final ZendeskCallback<AccessToken> callback ) {
        // check if we have a stored access token
        AccessToken storedToken = SdkStorage.INSTANCE.identity().getStoredAccessToken();

        // The stored token only short-circuits the network when a callback is given; with a null
        // callback the code falls through and still requests and stores a new token.
        if (!(storedToken == null)) {

            Logger.d(LOG_TAG, "We have a stored access token so we will use that.");
            if(callback != null) {
                callback.onSuccess(storedToken);
                return;
            }
        }

        Logger.d(LOG_TAG, "No stored access token. Requesting access token from network.");

        // get current identity
        Identity identity = SdkStorage.INSTANCE.identity().getIdentity();

        // determine which AuthToken we should be using
        AuthenticationType authType = ZendeskConfig.INSTANCE.getSettings().getSdkSettings().getAuthentication();
        // Setting and identity type must agree; for example ANONYMOUS paired with a JwtIdentity
        // falls to the final else branch and reports an error.
        if (AuthenticationType.ANONYMOUS == authType && identity instanceof AnonymousIdentity) {
            Logger.d(LOG_TAG, "Requesting an access token for anonymous identity.");
            mAccessService.requestAnonymousToken(identity, new ZendeskCallback<AccessToken>() {

                @Override
                public void onSuccess( AccessToken accessToken ) {
                    // The token is stored before the callback runs, so a callback that immediately
                    // asks for a token again gets the stored one.
                    SdkStorage.INSTANCE.identity().storeAccessToken( accessToken );
                    if(callback != null){
                        callback.onSuccess(accessToken);
                    }
                }

                @Override
                public void onError(ErrorResponse error) {
                    if(callback != null){
                        callback.onError(error);
                    }
                }
            });
        } else if (AuthenticationType.JWT == authType && identity instanceof JwtIdentity) {

            Logger.d(LOG_TAG, "Requesting an access token for jwt identity.");

            // A JWT identity with a null or empty user identifier is rejected here, without any
            // network request.
            if (StringUtils.isEmpty(((JwtIdentity) identity).getJwtUserIdentifier())){
                final String errorMsg = "The jwt user identifier is null or empty. We cannot proceed to get an access token";
                Logger.e(LOG_TAG, errorMsg);
                if (callback != null) {
                    callback.onError(new ErrorResponseAdapter(errorMsg));
                }
            } else {
                mAccessService.requestJwtToken(identity, new ZendeskCallback<AccessToken>() {
                    @Override
                    public void onSuccess(AccessToken accessToken) {
                        SdkStorage.INSTANCE.identity().storeAccessToken(accessToken);
                        if (callback != null) {
                            callback.onSuccess(accessToken);
                        }
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
            }
        }else{  // the authentication type is NULL or unknown
            // Reached for a null or unrecognised setting and also for an identity whose class does
            // not match the setting.
            Logger.e(LOG_TAG, "Authentication type is unknown or null");
            if(callback != null){
                callback.onError( new ErrorResponseAdapter( "Authentication type is unknown or null" ));
            }
        }

    }

    /**
     * Get bearer authorization header using an access token
     *
     * @param token used to generate header
     * @return the bearer header for the token
     */
    String getBearerAuthorizationHeader(AccessToken token) {
        // A null token gives the text Bearer null, because String.format renders a null argument
        // as null.
        String accessToken = token == null ? null : token.getAccessToken();
        return String.format(Locale.US, BEARER_FORMAT, accessToken);
    }
}
