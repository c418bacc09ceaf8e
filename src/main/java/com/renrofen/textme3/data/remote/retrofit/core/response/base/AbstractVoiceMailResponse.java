/*
 * Core API response holding one private url, filled by Gson from the JSON key "url" and read back
 * through getUrl.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AbstractVoiceMailResponse extends AbstractCoreApiResponse {

    @Expose
    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
