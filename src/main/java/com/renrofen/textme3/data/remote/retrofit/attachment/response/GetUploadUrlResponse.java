/*
 * Wraps the upload url returned by the server. Callers attach the Attachment the url belongs to
 * through setAttachment, so later steps can pair the two.
 */
package com.renrofen.textme3.data.remote.retrofit.attachment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.data.local.entity.Attachment;

/**
 *
 * Upload URL response from TextMe server
 *
 */
public class GetUploadUrlResponse extends AbstractApiResponse {

    /**
     * Gson fills this from the "url" key; it stays null if the key is absent.
     */
    @Expose
    @SerializedName("url")
    String mUrl;

    Attachment mAttachment;

    public GetUploadUrlResponse() {}

    public String getUrl() {
        return mUrl;
    }

    public void setAttachment(Attachment attachment) {
        mAttachment = attachment;
    }

    public Attachment getAttachment() {
        return mAttachment;
    }

}
