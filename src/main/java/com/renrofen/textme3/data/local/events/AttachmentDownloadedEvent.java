/*
 * Reports the outcome of an attachment download. It starts as successful and not fullscreen, and
 * markFailed, setMessage and setFullscreen change it in a chain by returning this.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;

public class AttachmentDownloadedEvent {

	private final Attachment attachment;
	private boolean success = true;
	private boolean fullscreen = false;
	private Message message;

	public AttachmentDownloadedEvent(Attachment attachment) {
		this.attachment = attachment;
	}

	public Attachment getAttachment() {
		return attachment;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * This is the only way to clear success, and nothing sets it back to true.
	 */
	public AttachmentDownloadedEvent markFailed() {
		this.success = false;
		return this;
	}

	public AttachmentDownloadedEvent setMessage(Message message) {
		this.message = message;
		return this;
	}

	public Message getMessage() {
		return message;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public AttachmentDownloadedEvent setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
		return this;
	}

	@Override
	public String toString() {

		// Builds a multi-line description with one field per line; a null attachment or message
		// prints as null.
		String sb = "AttachmentDownloadedEvent{" + "\n" +
				"Success = " + this.success + "\n" +
				"Fullscreen = " + this.fullscreen + "\n" +
				"Attachment = " + this.attachment + "\n" +
				"Message = " + this.message + "}";

		return sb;
	}
}
