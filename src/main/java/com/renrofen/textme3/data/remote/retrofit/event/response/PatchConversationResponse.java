/*
 * Gson holder for a conversation's hidden, blocked and muted_until state after a patch, on top of
 * whatever AbstractApiResponse carries. The muted_until value is returned unparsed.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class PatchConversationResponse extends AbstractApiResponse {

    @Expose
    @SerializedName("hidden")
    private boolean mHidden;

    @Expose
    @SerializedName("muted_until")
    private String mMutedUntil;

    @Expose
    @SerializedName("blocked")
    private boolean mBlocked;

    public boolean isHidden() {
        return mHidden;
    }

    public String getMutedUntil() {
        return mMutedUntil;
    }

    public boolean isBlocked() {
        return mBlocked;
    }
}
