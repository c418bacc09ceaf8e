/*
 * Profile picture response holding one url; lacking @SerializedName, Gson would match it to the
 * JSON key named url.
 */
package com.renrofen.android.sdk.api.core.response.base;

/**
 *
 * Base model class for the developer classes For profile picture responses
 */
public class AbstractProfilePictureResponse extends AbstractCoreApiResponse {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
