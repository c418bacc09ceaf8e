/*
 * Gson-mapped layout response that extends the store layout with a corner radius read from the
 * "radius" key; its string form shows only that radius.
 */
package com.renrofen.textme3.data.remote.retrofit.tml.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public final class TmlDetailsResponse extends StoreLayoutResponse {

    @Expose
    @SerializedName("radius")
    private int cornerRadius;

    @Override
    public String toString() {
        return "TMLDetailsResponse(cornerRadius=" + cornerRadius + ")";
    }
}
