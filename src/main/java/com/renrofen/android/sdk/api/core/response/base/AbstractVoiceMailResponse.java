/*
 * Voicemail response model whose private url field is filled from the JSON key url and read back
 * through getUrl.
 */
package com.renrofen.android.sdk.api.core.response.base;

import com.google.gson.annotations.SerializedName;

public class AbstractVoiceMailResponse extends AbstractCoreApiResponse {

    public String getUrl() {
        return mUrl;
    }

    @SerializedName("url")
    private String mUrl;

}
