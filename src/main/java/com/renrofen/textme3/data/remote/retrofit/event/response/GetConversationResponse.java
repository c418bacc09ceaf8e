/*
 * Carries the server's answer to a start-conversation call together with the request data that the
 * caller acts on once the reply arrives. Only the conversation id, the error code, the unknown
 * recipient and the recipient list have reply keys. The phone number, auto call flag, pending
 * message and attachment, action, target and context are set afterwards through setters. A null
 * error code marks success and any non-null one marks failure.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import java.util.List;

/**
 * Response to a get conversation request
 */
public class GetConversationResponse {

    /**
     * Error code returned when the recipient user is unknown.
     */
    public static final String ERROR_UNKNOWN_USER = "E_UNKNOWN_USER";

    /**
     * Supplied by the caller through setContext rather than taken from any named reply key, so a
     * handler has a Context at hand.
     */
    private Context context;

    @Expose
    @SerializedName("conversation_id")
    String mConversationId;

    /**
     * Holds a code such as ERROR_UNKNOWN_USER; its presence alone decides hasFailed.
     */
    @Expose
    @SerializedName("error")
    String mErrorCode;

    /**
     * Read through getUnknownRecipient and meant to be read alongside the error code.
     */
    @Expose
    @SerializedName("recipient")
    String mUnknownRecipient;

    @Expose
    @SerializedName("recipients")
    List<Contact> mRecipients;

    /**
     * None of the fields from here down carries a SerializedName key. They are filled through
     * their setters, so they hold what the caller had when it asked for the conversation.
     */
    private PhoneNumber mPhoneNumber;

    private boolean mAutoCall;

    private String mPendingMessage;

    private Attachment mPendingAttachment;

    private StartConversationRequest.Action mAction;

    private String mTarget;
    private String mContactLookUpKey;
    /**
     * Number of recipients the conversation was started for, set from the request; -1 when not set.
     */
    private int mRecipientsCount = -1;

    public String getConversationId() {
        return mConversationId;
    }

    /**
     * True whenever the error key came back, even if a conversation id was returned as well.
     */
    public boolean hasFailed() {
        return mErrorCode != null;
    }

    public String getError() {
        return mErrorCode;
    }

    public String getUnknownRecipient() {
        return mUnknownRecipient;
    }

    public void setPhoneNumber(PhoneNumber mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setAutoCall(boolean mAutoCall) {
        this.mAutoCall = mAutoCall;
    }

    public boolean isAutoCall() {
        return mAutoCall;
    }

    public List<Contact> getRecipients() {
        return mRecipients;
    }

    public StartConversationRequest.Action getAction() {
        return mAction;
    }

    public void setAction(StartConversationRequest.Action action) {
        this.mAction = action;
    }

    public void setPendingMessage(String pendingMessage) {
        this.mPendingMessage = pendingMessage;
    }

    public void setPendingAttachment(Attachment pendingAttachment) {
        this.mPendingAttachment = pendingAttachment;
    }

    /**
     * Intent target
     * @param mTarget the target
     */
    public void setTarget(String mTarget) {
        this.mTarget = mTarget;
    }

    public String getTarget() {
        return mTarget;
    }

    public String getPendingMessage() {
        return mPendingMessage;
    }

    /**
     * @return the attachment pending for this conversation
     */
    public Attachment getPendingAttachment() {
        return mPendingAttachment;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        // Prints every field, one per line after the first, for logging; the recipients and other
        // objects print through their own toString.
        return "GetConversationResponse{" +
                "ConversationId = " + mConversationId +
                "\nErrorCode = " + mErrorCode +
                "\nUnknownRecipient = " + mUnknownRecipient +
                "\nRecipients = " + mRecipients +
                "\nPhoneNumber = " + mPhoneNumber +
                "\nAutoCall = " + mAutoCall +
                "\nPendingMessage = " + mPendingMessage +
                "\nPendingAttachment = " + mPendingAttachment +
                "\nAction = " + mAction +
                "\nTarget = " + mTarget +
                "}";
    }

    public String getContactLookUpKey() {
        return mContactLookUpKey;
    }

    public void setContactLookUpKey(String contactLookUpKey) {
        this.mContactLookUpKey = contactLookUpKey;
    }

    public void overrideRecipientsCount(int recipientsCount) {
        this.mRecipientsCount = recipientsCount;
    }

    /**
     * The count set from the request when there is one, else the number of recipients the server
     * returned.
     */
    public int getRecipientsCount() {
        if (mRecipientsCount >= 0) {
            return mRecipientsCount;
        }
        return mRecipients == null ? 0 : mRecipients.size();
    }
}
