/*
 * Deprecated JSON holder for one event: its reported name, plus a map renaming parameter keys.
 * AppsFlyerEvents reads both fields directly.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@Deprecated
public class AppsFlyerEvent {

    @SerializedName("event_name")
    @Expose
    String eventName;

    @SerializedName("parameters")
    @Expose
    HashMap<String, String> parameters;
}
