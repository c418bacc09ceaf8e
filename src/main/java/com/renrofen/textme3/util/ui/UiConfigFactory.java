package com.renrofen.textme3.util.ui;

import android.content.Context;

import com.renrofen.textme3.data.local.entity.AppUiConfig;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UIConfigResponse;

/**
 * Builds the app's navigation from the user's settings (the UI config the server sends, or the
 * default one); with no user or no settings, the default UI config.
 */
public final class UiConfigFactory {

    private UiConfigFactory() {
    }

    public static AppUiConfig createUiConfig(Context context, User user) {
        SettingsResponse settings = user != null ? user.getSettings() : null;
        UIConfigResponse uiConfig = settings != null ? settings.getUiConfig(context) : UIConfigResponse.defaultUIConfigResponse(context);
        return new AppUiConfig(uiConfig.getDrawerItems(context), uiConfig.getBottomNavigationItems(context));
    }
}
