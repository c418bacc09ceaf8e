package com.renrofen.textme3.data.local.message;

/**
 * Bus event about the user's avatar, posted by the screen named by its tag: subject is the local
 * picture path and body the remote picture URL (both null when the avatar was removed); flagged
 * means the upload is in progress, pinned that it failed.
 */
public final class MessageDraft {

    private final String tag;

    private String subject;

    private String body;

    private boolean flagged;

    private boolean pinned;

    public MessageDraft(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
