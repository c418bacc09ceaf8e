package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for all content a message can contain such as its body
 * and attachments
 *
 */
public class MessageContent {

    @SerializedName("body")
    @Expose
    String body;

    @SerializedName("attachments")
    @Expose
    List<AttachmentPayload> attachments;


    /**
     * The local Attachment this content was built from; not exposed in the payload.
     */
    Attachment attachment;

    /**
     * Replaces any earlier attachment payloads with a single entry, so content holds at most one
     * attachment. A null attachment throws inside the AttachmentPayload constructor.
     */
    public void setAttachment(Attachment attachment) {
        attachments = new ArrayList<AttachmentPayload>(1);
        attachments.add(new AttachmentPayload(attachment));
        this.attachment = attachment;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Checks the local attachment, not the payload list, so content whose list came from
     * deserialization reports false.
     */
    public boolean hasAttachment() {
        return attachment != null;
    }

    public String getAttachmentName() {
        // Falls back to a fixed placeholder name when there is no attachment, so callers never get
        // null.
        return attachment == null ? "tempAttachmentName" : attachment.getName();
    }

    public AttachmentPayload getFirstAttachment() {
        // Returns null when the list is null or empty.
        return attachments != null && attachments.size() > 0 ? attachments.get(0) : null;
    }

    /**
     * A payload which would be sent for an
     * attachment associated to a message
     */
    public class AttachmentPayload {

        @Expose
        @SerializedName("type")
        String type;

        @Expose
        @SerializedName("name")
        String name;

        /**
         * Copies type and name at construction; later changes to the Attachment are not reflected.
         */
        public AttachmentPayload(Attachment attachment) {
            this.type = attachment.getType();
            this.name = attachment.getName();
        }

        public String getType() {
            return type;
        }
    }

}
