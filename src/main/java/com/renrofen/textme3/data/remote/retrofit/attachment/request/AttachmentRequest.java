package com.renrofen.textme3.data.remote.retrofit.attachment.request;

/**
 * Kinds of content a chat composer sends; the chat's view model starts each draft as TEXT.
 */
public class AttachmentRequest {

    public enum AttachmentAction {
        TEXT
    }
}
