/*
 * Carries the AdColony app id and zone ids parsed from JSON, and passes them to the AdColony SDK
 * in configure.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdColonyAppId {

    @SerializedName("app_id")
    @Expose
    public String appId;

    @SerializedName("zone_ids")
    @Expose
    public ArrayList<String> zoneIds;

    public void configure(Activity mActivity) {
        // Does nothing when the app id is missing or the zone list is null or empty, so configure
        // is a no-op until both keys arrive. toArray fills the presized array.
        if (appId != null && zoneIds != null && zoneIds.size() > 0) {
            String[] zoneIdArray = new String[zoneIds.size()];
            AdColony.configure(mActivity, appId, zoneIds.toArray(zoneIdArray));
        }
    }

}
