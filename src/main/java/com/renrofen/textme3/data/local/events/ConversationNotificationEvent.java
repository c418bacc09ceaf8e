/*
 * Carries what is needed to show a notification for a conversation: the system notification, its
 * title and text, a large icon and a tap intent. A display timeout defaults to 3000 milliseconds
 * and can be changed after construction.
 */
package com.renrofen.textme3.data.local.events;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.renrofen.textme3.data.local.entity.Conversation;

public class ConversationNotificationEvent {
    private int timeoutMillis = 3000;

    public Conversation getConversation() {
        return conversation;
    }

    public Notification getNotification() {
        // Text gates the notification: when text is null or empty, null is returned even if a
        // notification was passed in. For example, text "" gives null, while text "hi" returns the
        // stored notification.
        if (this.text != null && this.text.length() > 0) {
            return this.notification;
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    private final Conversation conversation;
    private final Notification notification;
    private final String title;
    private final String text;
    private final Bitmap largeIcon;
    private final PendingIntent contentIntent;
    /** Id of the system notification this event stands for. */
    private int notificationId;

    public ConversationNotificationEvent(Conversation conversation, Notification notification, String title, String text, Bitmap bmp, PendingIntent intent) {
        this.conversation = conversation;
        this.notification = notification;
        this.title = title;
        this.text = text;
        this.largeIcon = bmp;
        this.contentIntent = intent;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Overrides the 3000 millisecond default; the value is stored as given, with no range check.
     */
    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
