package com.renrofen.textme3.data.local.event;

import android.graphics.Bitmap;

import com.renrofen.textme3.data.local.entity.Conversation;

/**
 * Posted instead of a system notification while the app is in the foreground: the conversation
 * that got a new message and the sender's picture for the in-app banner (may be null).
 */
public class InAppNotificationEvent {

    private final Conversation conversation;
    private final Bitmap largeIcon;

    public InAppNotificationEvent(Conversation conversation, Bitmap largeIcon) {
        this.conversation = conversation;
        this.largeIcon = largeIcon;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }
}
