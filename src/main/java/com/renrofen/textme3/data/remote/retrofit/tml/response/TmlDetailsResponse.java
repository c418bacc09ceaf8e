package com.renrofen.textme3.data.remote.retrofit.tml.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public final class TmlDetailsResponse extends StoreLayoutResponse {

    @Expose
    @SerializedName("radius")
    private int cornerRadius;

    /**
     * The details' image, as the TML linear and fab bindings read it.
     */
    public StoreImageResponse getImageResponse() {
        return getImage();
    }

    @Override
    public String toString() {
        return "TMLDetailsResponse(cornerRadius=" + cornerRadius + ")";
    }
}
