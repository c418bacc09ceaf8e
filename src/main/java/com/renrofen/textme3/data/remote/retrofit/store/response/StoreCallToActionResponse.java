/*
 * Adds a deep link to the styled text inherited from StoreTextResponse; StoreLayoutResponse reads
 * it under the cta key. Its toString prints the inherited text, colour, size, font and margin
 * fields as well, so it depends on those fields staying visible to this subclass.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreCallToActionResponse extends StoreTextResponse {

    @Expose
    @SerializedName("deeplink")
    String deeplink;

    public String getDeeplink() {
        return deeplink;
    }

    @Override
    public String toString() {
        return "StoreCallToActionResponse{" +
                "deeplink='" + deeplink + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", maxLine=" + maxLine +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", style=" + style +
                ", textSize=" + textSize +
                ", fontFamily=" + fontFamily +
                ", marginStart=" + marginStart +
                '}';
    }
}
