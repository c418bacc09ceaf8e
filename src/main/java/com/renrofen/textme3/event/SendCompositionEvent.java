/*
 * Pairs a message text with an Attachment for sending. Either may be null, and both are only read
 * after construction.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Attachment;

public class SendCompositionEvent {

    String mMessage;
    Attachment mAttachment;

    public SendCompositionEvent(String message, Attachment attachment) {
        mMessage = message;
        mAttachment = attachment;
    }

    public String getMessage() {
        return mMessage;
    }

    public Attachment getAttachment() {
        return mAttachment;
    }

}
