/*
 * Requests display of one Attachment, stored in a final field at construction and returned
 * unchanged by getAttachment.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Attachment;

public class ShowAttachmentEvent {

    private final Attachment mAttachment;

    public ShowAttachmentEvent(Attachment attachment){
        this.mAttachment = attachment;
    }

    public Attachment getAttachment(){
        return this.mAttachment;
    }

}
