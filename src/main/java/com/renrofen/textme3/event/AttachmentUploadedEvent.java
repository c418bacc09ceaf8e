/*
 * Announces an uploaded attachment. The attachment is kept in a final field set once by the
 * constructor and read through getAttachment.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Attachment;

/**
 * Attachment has been uploaded event
 */
public class AttachmentUploadedEvent {

    /**
     * Attachment uploaded to server
     */
    private final Attachment mAttachment;

    /**
     * Default constructor requires the uploaded attachment
     */
    public AttachmentUploadedEvent(Attachment attachment) {
        this.mAttachment = attachment;
    }

    /**
     * @return Attachment which was uploaded
     */
    public Attachment getAttachment() {
        return mAttachment;
    }

}
