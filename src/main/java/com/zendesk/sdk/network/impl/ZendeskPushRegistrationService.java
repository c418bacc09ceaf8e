/*
 * Adapts the Retrofit PushRegistrationService to ZendeskCallback. Each method forwards its
 * arguments to the Retrofit interface created against the given base URL, then turns Retrofit's
 * success or failure into onSuccess or onError. Failures are logged and wrapped in a
 * RetrofitErrorResponse before being passed on.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.network.PushRegistrationRequestWrapper;
import com.zendesk.sdk.model.network.PushRegistrationResponseWrapper;
import com.zendesk.sdk.network.PushRegistrationService;
import com.zendesk.service.RetrofitErrorResponse;
import com.zendesk.service.ZendeskCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 * @hide
 */
public class ZendeskPushRegistrationService extends ZendeskService {

    private static final String LOG_TAG = "ZendeskPushRegistrationService";

    private final PushRegistrationService mPushService;


    public ZendeskPushRegistrationService(String zendeskUrl) {
        // The Retrofit proxy is created once per service object; the provider builds a new service
        // for each call, so a changed Zendesk URL is picked up every time.
        mPushService = getRestAdapter(zendeskUrl).create(PushRegistrationService.class);
    }

    public void registerDevice(String authHeader, PushRegistrationRequestWrapper requestWrapper, final ZendeskCallback<PushRegistrationResponseWrapper> callback) {

        mPushService.registerDevice(authHeader, requestWrapper, new Callback<PushRegistrationResponseWrapper>() {
            @Override
            public void success(PushRegistrationResponseWrapper pushRegistrationResponse, Response response) {
                if (callback != null) {
                    callback.onSuccess(pushRegistrationResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure is logged before the null check, so a fire-and-forget registration
                // still leaves a log entry.
                Logger.e(LOG_TAG, "Failed to register device", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }

    public void unregisterDevice(String authHeader, String registrationId, final ZendeskCallback<Response> callback) {
        mPushService.unregisterDevice(authHeader, registrationId, new Callback<Response>() {
            @Override
            public void success(Response responseAction, Response response) {
                if (callback != null) {
                    // For unregister, the typed result is itself a Response, and that object is
                    // what the caller receives.
                    callback.onSuccess(responseAction);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.e(LOG_TAG, "Failed to unregister device", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }
}
