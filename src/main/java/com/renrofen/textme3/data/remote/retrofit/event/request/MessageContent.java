/*
 * Holds the body and at most one attachment of an outgoing message, in the shape Gson writes as
 * "body" and "attachments". The database Attachment is cached alongside, so callers can read its
 * id and name without unpacking the serialised list.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Structure content for a message.
 *
 * Part of {@link SendMessageRequest}
 */
public class MessageContent {

    @Expose
    @SerializedName("body")
    String mBody;

    @Expose
    @SerializedName("attachments")
    List<MessageAttachment> mAttachments;

    // Cache for reuse
    Attachment mOriginalAttachment;

    /**
     * Replaces any earlier list with a one-element list of the attachment's type and name, and
     * caches the original; a null argument throws when MessageAttachment reads its type.
     */
    public void setAttachment(Attachment mAttachment) {
        this.mAttachments = new ArrayList<>(1);
        this.mAttachments.add(new MessageAttachment(mAttachment));
        this.mOriginalAttachment = mAttachment;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public boolean hasAttachment() {
        return mOriginalAttachment != null;
    }

    /**
     * With no attachment this returns 0 rather than null, so callers cannot tell "no attachment"
     * from an id of 0 here.
     */
    public Long getAttachmentId() {
        return mOriginalAttachment == null ? 0l : mOriginalAttachment.getId();
    }

    public String getAttachmentName() {
        return mOriginalAttachment == null ? "tempAttachmentName" : mOriginalAttachment.getName();
    }

    private class MessageAttachment {

        @Expose
        @SerializedName("type")
        String mType;
        @Expose
        @SerializedName("name")
        String mName;

        public MessageAttachment(Attachment a) {
            this.mType = a.getType();
            this.mName = a.getName();
        }

    }

    /**
     * The attachment set on this content (only one is sent), or null.
     */
    public Attachment getFirstAttachment() {
        return mOriginalAttachment;
    }
}
