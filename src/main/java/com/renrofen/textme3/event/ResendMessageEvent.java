/*
 * Holds the Message to send again; the reference is final and set at construction.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Message;

public class ResendMessageEvent {
	private final Message mMessage;

	public ResendMessageEvent(Message message) {
		mMessage = message;
	}

	public Message getMessage() {
		return mMessage;
	}
}
