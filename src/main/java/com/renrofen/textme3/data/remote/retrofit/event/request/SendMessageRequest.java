/*
 * Collects what a message send needs: content, encoding flag, device id, conversation ids,
 * recipients, message uuids, tokens and sender number, on a request that also carries a context
 * and an Otto Bus. getJsonRequest copies these fields into a JSonSendMessageRequest, a separate
 * object holding only the body fields and none of the AbstractApiRequest state. The Gson names on
 * the outer and inner fields match, so either object yields the same keys.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import java.util.List;

public class SendMessageRequest extends AbstractApiRequest {

    @Expose
    @SerializedName("content")
    MessageContent mContent;

    @Expose
    @SerializedName("latin1")
    boolean mLatin1;

    @Expose
    @SerializedName("device_uid")
    @Nullable
    String mDeviceUid;

    @Expose
    @SerializedName("conversation_id")
    @Nullable
    List<String> mConversationIds;

    @Expose
    @SerializedName("recipients")
    List<String> mRecipients;

    @Expose
    @SerializedName("uuid")
    List<String> mMessageIds;

    @Expose
    @SerializedName("token")
    @Nullable
    List<String> mTokens;

    @Expose
    @SerializedName("from_phone")
    @Nullable
    String mFromPhone;

    /**
     * The sender's number as the app holds it, and how many recipients the message counts for in
     * analytics; neither is sent.
     */
    @Nullable
    PhoneNumber mFromPhoneNumber;

    int mRecipientsCount;

    @Nullable
    public PhoneNumber getFromPhoneNumber() {
        return mFromPhoneNumber;
    }

    /**
     * Also sets the from_phone field to the number's value.
     */
    public void setFromPhoneNumber(@Nullable PhoneNumber phoneNumber) {
        this.mFromPhoneNumber = phoneNumber;
        this.mFromPhone = phoneNumber == null ? null : phoneNumber.getNumber();
    }

    public int getRecipientsCount() {
        return mRecipientsCount;
    }

    public void setRecipientsCount(int recipientsCount) {
        this.mRecipientsCount = recipientsCount;
    }

    @Nullable
    public String getFromPhone() {
        return mFromPhone;
    }

    public void setFromPhone(@Nullable String mFromPhone) {
        this.mFromPhone = mFromPhone;
    }

    /**
     * Context and Bus go to AbstractApiRequest; no field is set here, so every reference starts
     * null and mLatin1 false.
     */
    public SendMessageRequest(final Context context, final Bus bus) {
        super(context, bus);
    }

    public MessageContent getContent() {
        return mContent;
    }

    /**
     * Set the content of the message
     */

    public void setContent(MessageContent content) {
        this.mContent = content;
    }

    public boolean isLatin1() {
        return mLatin1;
    }

    /**
     * Set the encoding of the message
     */
    public void setLatin1(boolean latin) {
        this.mLatin1 = latin;
    }

    public String getDeviceUid() {
        return mDeviceUid;
    }

    /**
     * Set the device uid identifying the client of this request
     */
    public void setDeviceUid(String deviceUid) {
        this.mDeviceUid = deviceUid;
    }

    public List<String> getConversationId() {
        return mConversationIds;
    }

    /**
     * Attach this request to the given conversations
     */
    public void setConversationId(List<String> conversations) {
        this.mConversationIds = conversations;
    }

    public List<String> getRecipients() {
        return mRecipients;
    }

    /**
     * Set the list of recipients
     */
    public void setRecipients(List<String> recipients) {
        this.mRecipients = recipients;
    }

    public List<String> getMessageIds() {
        return mMessageIds;
    }

    /**
     * Set the ID of the messages linked to this Send request
     */
    public void setMessageIds(List<String> messages) {
        this.mMessageIds = messages;
    }

    public List<String> getTokens() {
        return mTokens;
    }

    /**
     * Set the tokens of the messages linked to this Send request
     */
    public void setTokens(List<String> tokens) {
        this.mTokens = tokens;
    }

    /**
     * Build the JSON body of this request
     */
    public JSonSendMessageRequest getJsonRequest() {
        // Builds a new body on every call, copying the references held at that moment; later
        // changes inside a shared list show through, but reassigning a field on this request after
        // the call does not.
        return new JSonSendMessageRequest().setContent(mContent).setLatin1(mLatin1).setDeviceUid(mDeviceUid)
                .setConversationId(mConversationIds).setRecipients(mRecipients)
                .setMessageIds(mMessageIds).setTokens(mTokens).setFromPhone(mFromPhone);
    }

    /**
     * Non-static inner class, so an instance needs an enclosing SendMessageRequest, as
     * getJsonRequest supplies. content, latin1 and recipients rely on their field names as keys,
     * while the rest carry explicit names matching the outer annotations.
     */
    public class JSonSendMessageRequest {
        @Expose
        private MessageContent content;
        /**
         * A primitive, so it always has a value in the body: false when setLatin1 was never
         * called.
         */
        @Expose
        private boolean latin1;
        @Expose
        @SerializedName("device_uid")
        private String deviceUid;
        @Expose
        @SerializedName("conversation_id")
        @Nullable
        private List<String> conversationId;
        @Expose
        private List<String> recipients;
        @Expose
        @SerializedName("uuid")
        private List<String> messageIds;
        @Expose
        @SerializedName("token")
        @Nullable
        private List<String> tokens;
        /**
         * Serialised as "from_phone", the same key as the outer mFromPhone, despite the m prefix
         * on this inner field.
         */
        @Expose
        @SerializedName("from_phone")
        @Nullable
        private String mFromPhone;

        public JSonSendMessageRequest setContent(MessageContent content) {
            this.content = content;
            return this;
        }

        public JSonSendMessageRequest setLatin1(boolean latin1) {
            this.latin1 = latin1;
            return this;
        }

        public JSonSendMessageRequest setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
            return this;
        }

        public JSonSendMessageRequest setConversationId(List<String> conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public JSonSendMessageRequest setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public JSonSendMessageRequest setMessageIds(List<String> messageIds) {
            this.messageIds = messageIds;
            return this;
        }

        public JSonSendMessageRequest setTokens(List<String> tokens) {
            this.tokens = tokens;
            return this;
        }

        public JSonSendMessageRequest setFromPhone(String phone) {
            this.mFromPhone = phone;
            return this;
        }

    }

}
