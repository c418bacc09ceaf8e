/*
 * Holds a message body set through the chainable setBody; it is null until then.
 */
package com.renrofen.textme3.event;

public class SendMessageEvent {

	private String mBody;

	public SendMessageEvent() {
	}

	public SendMessageEvent setBody(String body) {
		mBody = body;
		return this;
	}

	public String getBody() {
		return mBody;
	}
}
