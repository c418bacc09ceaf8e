/*
 * Event that carries a string-to-string settings map, kept by reference as passed.
 */
package com.renrofen.android.sdk.event;

import java.util.Map;

public class UpdateSettingsEvent {

    Map<String, String> settings;

    public UpdateSettingsEvent(Map<String, String> settings) {
        this.settings = settings;
    }

}
