/*
 * Wraps a single Attachment that is fixed at construction and read back through getAttachment.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Attachment;

public class AttachmentHolder {

    private final Attachment attachment;

    public AttachmentHolder(Attachment attachment){
        this.attachment = attachment;
    }

    public Attachment getAttachment() {
        return this.attachment;
    }
}
