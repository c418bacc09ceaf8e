/*
 * Holds the parsed Amazon ad app id and a slot map, read through plain getters. Either is null
 * when its key is absent, and getAmazonSlots returns the field's own map.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AmazonAppId {

    @SerializedName("app_id")
    @Expose
    String appId;

    public String getAppId() {
        return appId;
    }

    // "slots": {"banner":"320x50","interstitial": "320x480"}
    @SerializedName("slots")
    @Expose
    Map<String, String> amazonSlots;

    public Map<String, String> getAmazonSlots() {
        return amazonSlots;
    }
}
