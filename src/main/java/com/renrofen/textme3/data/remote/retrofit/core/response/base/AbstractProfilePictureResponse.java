/*
 * Core API response with a single url field, which Gson fills from the JSON key "url" and getUrl
 * returns unchanged.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AbstractProfilePictureResponse extends AbstractCoreApiResponse {

    public String getUrl() {
        return url;
    }

    @Expose
    @SerializedName("url")
    String url;

}
