/*
 * Gson-bound payload that reads a url from the JSON key "url" and lets code attach the Attachment
 * it belongs to.
 */
package com.renrofen.textme3.data.remote.retrofit.message.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public class UrlAttachmentPayload extends EmptyErrorHolder {

    @Expose()
    @SerializedName("url")
    String url;

    /**
     * Has no Gson annotations and is set through setAttachment.
     */
    Attachment attachment;

    public String getUrl() {
        return url;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
