/*
 * Request object that holds the Attachment to upload, along with the context and response bus
 * passed to the base request. The attachment is given at construction and can be replaced later
 * with setAttachment.
 */
package com.renrofen.textme3.data.remote.retrofit.attachment.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.Attachment;

/**
 *
 * This request uploads the attachment to TextMe
 *
 */
public class UploadAttachmentRequest extends AbstractApiRequest {

    Attachment mAttachment;

    public UploadAttachmentRequest(Context context, Bus responseBus, Attachment attachment) {
        super(context, responseBus);
        this.mAttachment = attachment;
    }

    public Attachment getAttachment() {
        return mAttachment;
    }

    /**
     * Returns nothing, unlike the setters of the sibling requests, so it cannot be chained.
     */
    public void setAttachment(Attachment attachment) {
        mAttachment = attachment;
    }

}
