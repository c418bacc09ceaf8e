/*
 * Holds the call record of a synced message: a type string and an integer duration, which stays 0
 * when the JSON leaves it out.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallResponse {

    @SerializedName("type")
    @Expose
    String type;

    @SerializedName("duration")
    @Expose
    int duration;

    public int getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }
}
