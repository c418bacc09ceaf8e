package com.renrofen.textme3.data.local.callback;

import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;

/**
 * Told how starting the user's session went: the settings fetched from the server, the cached
 * settings when there is no network, or the cached settings (possibly null) after an error.
 */
public interface SessionCallback {

    void onSessionStarted(SettingsResponse settingsResponse);

    void onSessionStartedWithoutNetwork(SettingsResponse settingsResponse);

    void onErrorStartingSession(SettingsResponse settingsResponse);
}
