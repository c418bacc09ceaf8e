/*
 * Adds the "adunit_id" string to the inherited weight; it stays null when the key is absent, and
 * the MoPub video server checks for that null.
 */
package com.renrofen.textme3.ads.monetization.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MopubVideoAdServerSettings extends BaseVideoAdServerSettings {

    @Expose
    @SerializedName(value = "adunit_id")
    String adUnitId = null;


    public String getAdUnitId() {
        return adUnitId;
    }
}
