/*
 * Holds one deep link string that Gson fills from the deeplink key; it stays null when the key is
 * absent.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeeplinkResponse {

    @Expose
    @SerializedName("deeplink")
    String deeplink;

    public String getDeeplink() {
        return deeplink;
    }
}
