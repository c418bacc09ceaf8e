/*
 * Gson holder for the hidden, blocked and muted state of one phone number. It mirrors the same
 * three keys that ConversationResponse carries for a conversation, and muted_until stays an
 * unparsed string.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MuteNumberResponse {

    @Expose
    @SerializedName("phone_number")
    String mPhoneNumber;

    @Expose
    @SerializedName("hidden")
    boolean mHidden;

    @Expose
    @SerializedName("blocked")
    boolean mBlocked;

    @Expose
    @SerializedName("muted_until")
    private String mMutedUntil;

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public boolean isBlocked() {
        return mBlocked;
    }

    public String getMutedUntilUTCFormat() {
        return mMutedUntil;
    }
}
