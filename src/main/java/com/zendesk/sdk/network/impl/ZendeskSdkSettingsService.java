/*
 * Thin wrapper over a Retrofit proxy of SdkSettingsService that requests the settings for an
 * application and hands the MobileSettings straight to a ZendeskCallback. The accept value is sent
 * as given, so building it from a locale is up to the caller, as ZendeskSdkSettingsProvider does.
 * Failures are logged at debug level and passed on as a RetrofitErrorResponse; a null callback
 * drops the result.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.settings.MobileSettings;
import com.zendesk.sdk.network.SdkSettingsService;
import com.zendesk.service.RetrofitErrorResponse;
import com.zendesk.service.ZendeskCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ZendeskSdkSettingsService extends ZendeskService {

    private final static String LOG_TAG = "ZendeskSdkSettingsService";

    private final SdkSettingsService mSdkSettingsService;

    public ZendeskSdkSettingsService(String zendeskUrl) {
        mSdkSettingsService = getRestAdapter(zendeskUrl).create(SdkSettingsService.class);
    }

    public void getSettings(String accept, String applicationId, final ZendeskCallback<MobileSettings> callback) {
        mSdkSettingsService.getSettings(accept, applicationId, new Callback<MobileSettings>() {
            @Override
            public void success(final MobileSettings mobileSettings, final Response response) {
                if (callback != null) {
                    callback.onSuccess(mobileSettings);
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                Logger.d(LOG_TAG, "Failed to get sdk application settings", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }
}
