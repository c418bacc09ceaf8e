/*
 * Describes a conversation to open: recipients or a single target, the action (text, call or
 * video), the originating PhoneNumber, an auto-call flag, and an optional pending message and
 * attachment. Most setters return this for chaining, but the pending message and attachment
 * setters return void and must be separate statements. Nothing here checks which fields go
 * together; every field stays null or false until set.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Request to start a conversation
 */
public class StartConversationRequest extends AbstractApiRequest {

    ArrayList<String> mRecipients;

    private String mTarget;

    /**
     * The three kinds of start; mAction stays null until setAction is called, so readers must also
     * handle null.
     */
    public enum Action {
        TEXT,
        CALL,
        VIDEO
    }

    private Action mAction;

    private PhoneNumber mPhoneNumber;
    private boolean mAutoCall;
    private String mMessage;
    private Attachment mAttachment;
    private String mContactLookUpKey;
    private boolean mGroupMMSOK;
    private int mRecipientsCount;
    private List<PhoneNumber> mUnexpiredNumbers;
    private int mChatType = -1;
    private List<Contact> mRecipientsAsContacts;

    public StartConversationRequest(final Context context, final Bus bus) {
        super(context, bus);
    }

    /**
     * A copy of the given request (same context, bus and fields), which the caller then narrows,
     * for instance to one recipient.
     */
    public StartConversationRequest(final StartConversationRequest other) {
        super(other.getContext(), other.getResponseBus());
        this.mRecipients = other.mRecipients == null ? null : new ArrayList<>(other.mRecipients);
        this.mTarget = other.mTarget;
        this.mAction = other.mAction;
        this.mPhoneNumber = other.mPhoneNumber;
        this.mAutoCall = other.mAutoCall;
        this.mMessage = other.mMessage;
        this.mAttachment = other.mAttachment;
        this.mContactLookUpKey = other.mContactLookUpKey;
        this.mGroupMMSOK = other.mGroupMMSOK;
        this.mRecipientsCount = other.mRecipientsCount;
        this.mUnexpiredNumbers = other.mUnexpiredNumbers;
        this.mChatType = other.mChatType;
        this.mRecipientsAsContacts = other.mRecipientsAsContacts;
        progressDialogMessage(other.getProgressDialogMessage());
    }

    public Action getAction() {
        return mAction;
    }

    public StartConversationRequest setAction(Action action) {
        this.mAction = action;
        return this;
    }

    public StartConversationRequest setRecipients(ArrayList<String> recipients) {
        this.mRecipients = recipients;
        return this;
    }

    public StartConversationRequest setTarget(String target) {
        this.mTarget = target;
        return this;
    }

    /**
     * Stored in mMessage and read back through getMessage, not through a getter named after this
     * setter.
     */
    public void setPendingMessage(String mPendingMessage) {
        this.mMessage = mPendingMessage;
    }

    public void setPendingAttachment(Attachment mPendingAttachment) {
        this.mAttachment = mPendingAttachment;
    }

    public String getTarget() {
        return mTarget;
    }

    public ArrayList<String> getRecipients() {
        return mRecipients;
    }

    public StartConversationRequest setPhoneNumber(PhoneNumber mOrigin) {
        this.mPhoneNumber = mOrigin;
        return this;
    }

    public PhoneNumber getPhoneNumber() {
        return mPhoneNumber;
    }

    public StartConversationRequest setAutoCall(boolean autoCall) {
        mAutoCall = autoCall;
        return this;
    }

    public boolean getAutoCall() {
        return mAutoCall;
    }

    public String getMessage() {
        return mMessage;
    }

    public Attachment getAttachment() {
        return mAttachment;
    }

    public String getContactLookUpKey() {
        return mContactLookUpKey;
    }

    public StartConversationRequest setContactLookUpKey(String contactLookUpKey) {
        this.mContactLookUpKey = contactLookUpKey;
        return this;
    }

    /**
     * Set once the user accepted to send to several recipients as one group.
     */
    public StartConversationRequest setGroupMMSOK(boolean groupMMSOK) {
        this.mGroupMMSOK = groupMMSOK;
        return this;
    }

    public boolean isGroupMMSOK() {
        return mGroupMMSOK;
    }

    public int getRecipientsCount() {
        return mRecipientsCount;
    }

    public StartConversationRequest setRecipientsCount(int recipientsCount) {
        this.mRecipientsCount = recipientsCount;
        return this;
    }

    /**
     * The user's numbers that have not expired, any of which can start the conversation.
     */
    public StartConversationRequest setUnexpiredNumbers(List<PhoneNumber> unexpiredNumbers) {
        this.mUnexpiredNumbers = unexpiredNumbers;
        return this;
    }

    public List<PhoneNumber> getUnexpiredNumbers() {
        return mUnexpiredNumbers;
    }

    /**
     * The value of the chat screen's ChatType (new, compose or old conversation) the request comes
     * from; -1 (unknown) until set.
     */
    public int getChatType() {
        return mChatType;
    }

    public StartConversationRequest setChatType(int chatType) {
        this.mChatType = chatType;
        return this;
    }

    /**
     * The recipients as contacts, when the screen knows them, to tell phone contacts from users.
     */
    public List<Contact> getRecipientsAsContacts() {
        return mRecipientsAsContacts;
    }

    public StartConversationRequest setRecipientsAsContacts(List<Contact> recipientsAsContacts) {
        this.mRecipientsAsContacts = recipientsAsContacts;
        return this;
    }
}
