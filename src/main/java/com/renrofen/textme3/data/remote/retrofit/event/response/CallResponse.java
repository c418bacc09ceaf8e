/*
 * Gson maps the call part of a message's content onto this holder, exposing the call duration and
 * its type as received.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Call representation
 */
public class CallResponse {

    @Expose
    @SerializedName("duration")
    int mDuration;

    @Expose
    @SerializedName("type")
    String mType;

    public int getDuration() {
        return mDuration;
    }

    public String getType() {
        return mType;
    }
}
