/*
 * Holds the picture download URL that Gson reads from the JSON key url.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfilePictureResponse {

    /**
     * Url to download the picture
     */
    @Expose
    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

}
