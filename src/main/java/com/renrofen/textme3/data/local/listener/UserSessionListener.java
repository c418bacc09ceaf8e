package com.renrofen.textme3.data.local.listener;

import com.renrofen.settings.model.response.user.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Told how a session start ended: with the user's settings fetched, or with the error that stopped
 * it (null when none is known).
 */
public interface UserSessionListener {

    void onSessionStarted(SettingsResponse settings);

    void onErrorStartingSession(ApiError error);
}
