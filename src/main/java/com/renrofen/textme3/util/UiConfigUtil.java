/*
 * Wraps the user's backend UI settings list in an AppUiConfig, returning null when the user, their
 * settings or the UI settings list is missing.
 */
package com.renrofen.textme3.util;

import android.content.Context;

import com.renrofen.android.sdk.model.AppUiConfig;
import com.renrofen.textme3.model.User;

import java.util.List;

/**
 * Util that convert backend data (settings) into app ui config
 *
 */
public class UiConfigUtil {

    /**
     * Build a ui config wrapper from the user's ui settings, or null if there are none
     */
    public static AppUiConfig getUiConfig(Context context, User user) {

        List<String> backendSettings = null;
        if (user != null) {
            // getSettings is called twice, once for the null check and once to read the UI
            // settings.
            if (user.getSettings(context) != null) {
                backendSettings = user.getSettings(context).getUiSettings(context);
            }
        }

        AppUiConfig uiConfig = null;
        
        // An empty list still builds a config; only null is turned away.
        if (backendSettings != null) {
            uiConfig = new AppUiConfig(backendSettings);
        }

        return uiConfig;
    }

}
