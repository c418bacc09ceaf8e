/*
 * Groups the pieces of one message notification, namely its conversation, the built Notification,
 * sender, body, icon and the intent it opens, into one object. All fields are final and are set
 * only in the constructor. The getters return them as stored, except that the notification is
 * withheld when the body is empty.
 */
package com.renrofen.textme3.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.renrofen.textme3.data.local.entity.Conversation;

/**
 * Holds a notification together with its conversation, sender, body, icon and content intent.
 */
public class NotificationEvent {

	private final Conversation conversation;
	private final Notification notification;
	private final String sender;
	private final String body;
	private final Bitmap iconBitmap;
	private final PendingIntent contentIntent;
	/** Id of the system notification this event stands for. */
	private int notificationId;

	public Conversation getConversation() {
		return conversation;
	}
	
	public Notification getNotification() {
		// Null when there is no body
		return this.body != null && this.body.length() > 0 ? notification : null;
	}

	public String getSender() {
		return sender;
	}

	public String getBody() {
		return body;
	}

	public Bitmap getIconBitmap() {
		return iconBitmap;
	}

	public PendingIntent getContentIntent() {
		return contentIntent;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	/**
	 * Stores the six references as given and checks none of them for null.
	 */
	public NotificationEvent(Conversation conversation, Notification notification, String sender, String body, Bitmap iconBitmap, PendingIntent contentIntent) {
		this.conversation = conversation;
		this.notification = notification; 
		this.sender = sender; 
		this.body = body; 
		this.iconBitmap = iconBitmap; 
		this.contentIntent = contentIntent;
	}

}
