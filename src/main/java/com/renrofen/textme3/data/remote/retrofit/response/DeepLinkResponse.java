/*
 * Gson-mapped holder for a single deep link read from the "deeplink" JSON key; it stays null when
 * the key is absent.
 */
package com.renrofen.textme3.data.remote.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * DeepLink Response
 */
public final class DeepLinkResponse {
    @Expose
    @SerializedName("deeplink")
    private String deeplink;

    public final String getDeeplink() {
        return this.deeplink;
    }
}
