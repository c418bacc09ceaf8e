/*
 * Reports how an attachment download ended. It holds the attachment, an optional linked message, a
 * fullscreen flag and a success flag that starts true. Every setter returns this, so a sender can
 * build and post the event in one chained expression. ConversationItemClickedEvent subscribes to
 * it and acts only when the attachment id matches the attachment it is waiting for.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;

/**
 * Attachment has been downloaded event
 */
public class AttachmentDownloadedEvent {

    /**
     * Attachment which was downloaded
     */
    private final Attachment mAttachment;

    /**
     * Success or Failure event (True if success)
     */
    private boolean mSuccess = true;

    /**
     * Fullscreen mode
     */
    private boolean mFullscreen = false;

    /**
     * Message the attachment is linked to
     */
    private Message mMessage;

    /**
     * Default constructor requires the downloaded attachment
     */
    public AttachmentDownloadedEvent(Attachment attachment) {
        this.mAttachment = attachment;
    }

    /**
     * @return Attachment which was downloaded
     */
    public Attachment getAttachment() {
        return mAttachment;
    }

    /**
     * @return True if attachment is downloaded locally
     */
    public boolean isSuccess() {
        return mSuccess;
    }

    /**
     * @return True if attachment could not be downloaded
     */
    public boolean isFailure() {
        return !mSuccess;
    }

    /**
     * Notify failure
     */
    public AttachmentDownloadedEvent failure() {
        // There is no way back: once this is called, isSuccess stays false and isFailure stays
        // true for this instance.
        this.mSuccess = false;
        return this;
    }

    /**
     * Message the attachment is linked to (If available)
     */
    public AttachmentDownloadedEvent setMessage(Message message) {
        this.mMessage = message;
        return this;
    }

    /**
     * @return Message the attachment is linked to (If any)
     */
    public Message getMessage() {
        return mMessage;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    /**
     * Is this to be displayed fullscreen?
     */
    public AttachmentDownloadedEvent setFullscreen(boolean fullscreen) {
        this.mFullscreen = fullscreen;
        return this;
    }

    @Override
    public String toString() {
        // Builds multi-line text for logs. A null attachment or message prints as "null", because
        // StringBuilder.append(Object) accepts null.
        StringBuilder builder = new StringBuilder();
        builder.append("AttachmentDownloadedEvent{");
        builder.append("\nSuccess = ").append(mSuccess);
        builder.append("\nFullscreen = ").append(mFullscreen);
        builder.append("\nAttachment = ").append(mAttachment);
        builder.append("\nMessage = ").append(mMessage);
        builder.append("}");
        return builder.toString();
    }

}
