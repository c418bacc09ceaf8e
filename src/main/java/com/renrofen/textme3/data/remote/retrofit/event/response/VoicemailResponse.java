/*
 * Gson holder giving the name of a voicemail that is part of a message's content.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Voicemail representation
 */
public class VoicemailResponse {

    @Expose
    @SerializedName("name")
    String mName;

    public String getName() {
        return mName;
    }
}
