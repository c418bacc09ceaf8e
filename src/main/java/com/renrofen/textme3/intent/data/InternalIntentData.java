/*
 * Mutable holder for intent data built inside the app. It carries an action, a phone number, a
 * placement, a modal flag, and a target conversation with an optional pending message, attachment
 * and auto-call flag. It also has a flag that marks phone-service notifications. The
 * conversation-data flag has no setter of its own: it becomes true only as a side effect of
 * setConversationId. A reader therefore checks isConversationData to learn whether a conversation
 * target was given, and toString prints every field.
 */
package com.renrofen.textme3.intent.data;

import com.renrofen.textme3.data.local.entity.Attachment;

/**
 * Internal intent data
 */
public class InternalIntentData extends AbstractIntentData {

	private String mAction;
	/**
	 * False by default; only setIsPhoneServiceNotification changes it.
	 */
	private boolean mIsPhoneServiceNotification = false; // for notification only
	/**
	 * Stays false until setConversationId is called, and no code resets it.
	 */
	private boolean mIsConversationData = false; // indicate if intent to open conversation

	private String mPhoneNumber;
	private String mPlacement;
	private boolean mIsModal; // is called to display a modal or not
	private String mConversationId; // concerned conversation
	private String mPendingMessage; // pending message
	/**
	 * Paired with mPendingMessage, and independent of whether a conversation id was set.
	 */
	private Attachment mPendingAttachment; // pending attachment
	private boolean mIsAutoCall; // automatically start a call

	public void setAction(String action) {
		mAction = action;
	}

	public void setConversationId(String conversationId) {
		mConversationId = conversationId;
		// Set even when the id passed is null, so the flag means a setter call happened, not that
		// a usable id exists.
		mIsConversationData = true;
	}

	public String getAction() {
		return mAction;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String mPhoneNumber) {
		this.mPhoneNumber = mPhoneNumber;
	}

	public String getPlacement() {
		return mPlacement;
	}

	public void setPlacement(String mPlacement) {
		this.mPlacement = mPlacement;
	}

	public boolean isModal() {
		return mIsModal;
	}

	public void setIsModal(boolean mIsModal) {
		this.mIsModal = mIsModal;
	}

	public void setPendingMessage(String pendingMessage) {
		mPendingMessage = pendingMessage;
	}

	public void setPendingAttachment(Attachment pendingAttachment) {
		mPendingAttachment = pendingAttachment;
	}

	public void setIsAutoCall(boolean isAutoCall) {
		mIsAutoCall = isAutoCall;
	}

	public String getConversationId() {
		return mConversationId;
	}

	public String getPendingMessage() {
		return mPendingMessage;
	}

	public Attachment getPendingAttachment() {
		return mPendingAttachment;
	}

	public boolean isAutoCall() {
		return mIsAutoCall;
	}

	public boolean isConversationData() {
		return mIsConversationData;
	}

	public boolean isPhoneServiceNotification() {
		return mIsPhoneServiceNotification;
	}

	public void setIsPhoneServiceNotification(boolean isPhoneServiceNotification) {
		this.mIsPhoneServiceNotification = isPhoneServiceNotification;
	}

	@Override
	public String toString() {
		return "InternalIntentData{" +
				"mAction='" + mAction + '\'' +
				", mIsPhoneServiceNotification=" + mIsPhoneServiceNotification +
				", mIsConversationData=" + mIsConversationData +
				", mPhoneNumber='" + mPhoneNumber + '\'' +
				", mPlacement='" + mPlacement + '\'' +
				", mIsModal=" + mIsModal +
				", mConversationId='" + mConversationId + '\'' +
				", mPendingMessage='" + mPendingMessage + '\'' +
				", mPendingAttachment=" + mPendingAttachment +
				", mIsAutoCall=" + mIsAutoCall +
				'}';
	}
}
