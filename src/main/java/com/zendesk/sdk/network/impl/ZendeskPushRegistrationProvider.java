/*
 * Registers and unregisters this device for push notifications. registerDevice reads the
 * authentication type from settings and the stored identity, builds a JWT or anonymous request
 * carrying the push token and locale tag, then fetches an access token via the inherited
 * getAccessToken and sends the wrapped request through a new ZendeskPushRegistrationService with a
 * bearer header. unregisterDevice needs only the token before calling the service. Every failure,
 * whether missing settings, token retrieval or the network call, reaches the caller's optional
 * callback as onError.
 */
package com.zendesk.sdk.network.impl;

import android.support.annotation.Nullable;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.AuthenticationType;
import com.zendesk.sdk.model.network.AccessToken;
import com.zendesk.sdk.model.network.AnonymousIdentity;
import com.zendesk.sdk.model.network.AnonymousPushRegistrationRequest;
import com.zendesk.sdk.model.network.Identity;
import com.zendesk.sdk.model.network.JwtPushRegistrationRequest;
import com.zendesk.sdk.model.network.PushRegistrationRequest;
import com.zendesk.sdk.model.network.PushRegistrationRequestWrapper;
import com.zendesk.sdk.model.network.PushRegistrationResponse;
import com.zendesk.sdk.model.network.PushRegistrationResponseWrapper;
import com.zendesk.sdk.network.PushRegistrationProvider;
import com.zendesk.sdk.storage.SdkStorage;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.LocaleUtil;

import java.util.Locale;

import retrofit.client.Response;

/**
 *
 * @hide
 */
public class ZendeskPushRegistrationProvider extends BaseProvider implements PushRegistrationProvider {

    private static final String LOG_TAG = "ZendeskPushRegistrationProvider";

    /**
     * Picks the request subtype from the authentication type; any value other than JWT or
     * ANONYMOUS leaves the result null.
     */
    private PushRegistrationRequest getPushRegistrationRequest(String pushToken, Locale locale, AuthenticationType type) {
        PushRegistrationRequest pushRegistrationRequest = null;
        switch (type) {
            case JWT:
                pushRegistrationRequest = getPushRegistrationRequest(
                        pushToken,
                        locale,
                        new JwtPushRegistrationRequest());
                break;
            case ANONYMOUS:
                AnonymousPushRegistrationRequest anonymousPushRegistration = getPushRegistrationRequest(
                        pushToken,
                        locale,
                        new AnonymousPushRegistrationRequest());
                // The cast requires the stored identity to be an AnonymousIdentity whenever the
                // type is ANONYMOUS; any other identity type throws ClassCastException here.
                anonymousPushRegistration.setSdkGuid(((AnonymousIdentity) SdkStorage.INSTANCE.identity().getIdentity()).getSdkGuid());
                pushRegistrationRequest = anonymousPushRegistration;
                break;

        }
        return pushRegistrationRequest;
    }

    /**
     * Generic so the caller gets the concrete subtype back and can set subtype-only fields, as the
     * anonymous branch does with the SDK GUID; the locale is sent as a language-tag string.
     */
    private <E extends PushRegistrationRequest> E getPushRegistrationRequest(String pushToken, Locale locale, E pushRegistrationRequest) {
        pushRegistrationRequest.setIdentifier(pushToken);
        pushRegistrationRequest.setLocale(LocaleUtil.toLanguageTag(locale));
        return pushRegistrationRequest;
    }

    /**
     * Wraps the request in the envelope the service expects, and unwraps the response envelope so
     * the caller receives only the inner PushRegistrationResponse; a null callback makes the call
     * fire-and-forget.
     */
    private void internalRegister(String authenticationHeader, final PushRegistrationRequest pushRegistrationrequest, final ZendeskCallback<PushRegistrationResponse> callback) {
        PushRegistrationRequestWrapper wrapper = new PushRegistrationRequestWrapper();
        wrapper.setPushRegistrationRequest(pushRegistrationrequest);
        new ZendeskPushRegistrationService(ZendeskConfig.INSTANCE.getZendeskUrl()).registerDevice(
                authenticationHeader,
                wrapper,
                new ZendeskCallback<PushRegistrationResponseWrapper>() {
                    @Override
                    public void onSuccess(PushRegistrationResponseWrapper pushRegistrationResponseWrapper) {
                        if (callback != null) {
                            callback.onSuccess(pushRegistrationResponseWrapper.getRegistrationResponse());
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


    @Override
    public void registerDevice(final String pushToken, final Locale locale, @Nullable final ZendeskCallback<PushRegistrationResponse> callback) {
        final AuthenticationType authType = ZendeskConfig.INSTANCE.getSettings().getSdkSettings().getAuthentication();
        Identity identity = SdkStorage.INSTANCE.identity().getIdentity();

        // Both the authentication type and a stored identity are required; if either is null, no
        // token is fetched and no request is sent, and the callback instead gets an
        // ErrorResponseAdapter.
        if (authType != null && identity != null) {

            // The request is built before the asynchronous token fetch so the anonymous callback
            // can capture it as a final local.
            final PushRegistrationRequest request = getPushRegistrationRequest(pushToken, locale, authType);
            getAccessToken(new ZendeskCallback<AccessToken>() {
                @Override
                public void onSuccess(AccessToken o) {
                    // The Authorization header comes from the freshly fetched token handed to this
                    // callback, not from the token held in storage.
                    internalRegister(getBearerAuthorizationHeader(o), request, callback);
                }

                @Override
                public void onError(ErrorResponse error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        } else {
            Logger.d(LOG_TAG, "no settings found, skipping enablePush()");
            if (callback != null) {
                callback.onError(new ErrorResponseAdapter("no settings found, skipping enablePush()"));
            }
        }
    }

    @Override
    public void unregisterDevice(final String registrationId, final ZendeskCallback<Response> callback) {
        // Unlike registerDevice, this checks neither settings nor identity; it goes straight to
        // the token fetch.
        getAccessToken(new ZendeskCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken o) {
                ZendeskPushRegistrationService registrationService = new ZendeskPushRegistrationService(ZendeskConfig.INSTANCE.getZendeskUrl());
                // The caller's callback is passed through unchanged, so a null callback is handled
                // by the service's own null checks.
                registrationService.unregisterDevice(getBearerAuthorizationHeader(o), registrationId, callback);
            }

            @Override
            public void onError(ErrorResponse error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
