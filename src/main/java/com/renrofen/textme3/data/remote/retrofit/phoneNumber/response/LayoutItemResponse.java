/*
 * Layout item that extends the store text response with an icon image and an integer radius. The
 * radius is parsed, but this class gives it no getter.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;

public final class LayoutItemResponse extends StoreTextResponse {

    @SerializedName("icon")
    @Expose
    private StoreImageResponse icon;

    @SerializedName("radius")
    @Expose
    private int radius;

    public final StoreImageResponse getIcon() {
        return icon;
    }
}
