/*
 * Request modes that Gson maps from the JSON strings "backfill" and "fcfs"; any other string
 * matches neither constant.
 */
package com.renrofen.textme3.ads.monetization.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum VideoAdServerRequestMode {

    @Expose @SerializedName(value = "backfill")
    BACKFILL,

    @Expose @SerializedName(value = "fcfs")
    FIRST_COME_FIRST_SERVED

}
