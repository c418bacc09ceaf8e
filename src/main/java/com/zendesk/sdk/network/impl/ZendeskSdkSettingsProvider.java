/*
 * Fetches the mobile SDK settings for the configured application, sending the device language as
 * an Accept-Language value, and saves a successful result in SdkStorage before passing it to the
 * optional callback. A new ZendeskSdkSettingsService, and with it a new RestAdapter, is built on
 * every call, so the current URL and connection options in ZendeskConfig are read each time.
 */
package com.zendesk.sdk.network.impl;

import android.support.annotation.Nullable;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.settings.MobileSettings;
import com.zendesk.sdk.network.SdkSettingsProvider;
import com.zendesk.sdk.storage.SdkStorage;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.util.Locale;

public class ZendeskSdkSettingsProvider extends BaseProvider implements SdkSettingsProvider {

    private final static String LOG_TAG = "ZendeskSdkSettingsProvider";

    /**
     * {@inheritDoc}
     *
     * Also stores the settings in {@link SdkStorage}
     */
    @Override
    public void getSettings(@Nullable final ZendeskCallback<MobileSettings> callback) {
        ZendeskSdkSettingsService settingsService = new ZendeskSdkSettingsService(ZendeskConfig.INSTANCE.getZendeskUrl());

        // Get locale
        Locale loc;
        // A locale set in ZendeskConfig wins; otherwise the JVM default locale is used.
        if (ZendeskConfig.INSTANCE.getDeviceLocale() == null) {
            loc = Locale.getDefault();
        } else {
            loc = ZendeskConfig.INSTANCE.getDeviceLocale();
        }

        // Building locale header: language, then "-" and country if there is one
        StringBuilder acceptLanguageValue = new StringBuilder(loc.getLanguage());
        // For a locale of English and US the value is "en-US"; for a language-only locale such as
        // French it is just "fr", with no trailing dash.
        if(StringUtils.hasLength(loc.getCountry())) {
            acceptLanguageValue.append("-").append(loc.getCountry());
        }

        settingsService.getSettings(acceptLanguageValue.toString(), ZendeskConfig.INSTANCE.getApplicationId(), new ZendeskCallback<MobileSettings>() {
            @Override
            public void onSuccess(MobileSettings sdkSettings) {
                Logger.d(LOG_TAG, "Successfully retrieved SDK Settings");
                // Stored before the callback runs, so code reacting to onSuccess already finds the
                // new settings in storage; on error nothing is stored and earlier settings stay as
                // they were.
                SdkStorage.INSTANCE.settings().setStoredSettings(sdkSettings);
                if (callback != null) {
                    Logger.d(LOG_TAG, "Calling back with successful result");
                    callback.onSuccess(sdkSettings);
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                Logger.e(LOG_TAG, error);
                if (callback != null) {
                    Logger.d(LOG_TAG, "Calling back with error result");
                    callback.onError(error);
                }
            }
        });
    }
}
