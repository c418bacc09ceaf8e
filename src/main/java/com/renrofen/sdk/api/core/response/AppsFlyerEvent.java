package com.renrofen.sdk.api.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * An event entry with its name and parameter name mapping
 */
class AppsFlyerEvent {

    @SerializedName("event_name")
    @Expose
    String eventName; // Actual event name

    @SerializedName("parameters")
    @Expose
    HashMap<String, String> parameters; // Parameter ID -> parameter name

}
