/*
 * Request object built on AbstractApiRequest that carries one Attachment, fixed at construction,
 * next to the context and Otto bus given to the parent.
 */
package com.renrofen.textme3.data.remote.retrofit.message.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class AttachmentRequest extends AbstractApiRequest {

    Attachment attachment;

    public AttachmentRequest(Context context, Bus bus, Attachment attachment) {
        super(context, bus);
        this.attachment = attachment;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
