/*
 * Holds the picture download URL that Gson reads from the JSON key url.
 */
package com.renrofen.android.sdk.api.core.response;

import com.google.gson.annotations.SerializedName;

public class GetProfilePictureResponse {

    /**
     * Url to download the picture
     */
    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

}
