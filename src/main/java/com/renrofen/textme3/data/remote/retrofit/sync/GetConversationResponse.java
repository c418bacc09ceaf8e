/*
 * Holds the server's answer to a conversation lookup and also carries request-side state that the
 * caller sets. The answer is the conversation id, an error, an unknown recipient and the recipient
 * contacts. The caller's state is the phone number, the auto-call flag, the pending text and
 * attachment, the action, target, UUID and status. Only the four server fields are mapped to JSON
 * keys. The others change only through their setters, so readers see null, false or -1 until a
 * caller has set them.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage.MessageKind;

import java.util.List;

public class GetConversationResponse {

    @SerializedName("conversation_id")
    @Expose
    String conversationId;
    @SerializedName("error")
    @Expose
    String error;
    @SerializedName("recipient")
    @Expose
    String recipient;
    @SerializedName("recipients")
    @Expose
    List<Contact> recipients;
    /**
     * The fields from here down have no JSON mapping and hold only what the setters stored.
     */
    private PhoneNumber phoneNumber;
    private boolean  autoCall;
    private String   pendingMessage;
    private Attachment pendingAttachment;
    private MessageKind action;
    private String   target;
    private Context  context;
    private String   uuid;
    /**
     * Stays -1 until setPendingStatus is called.
     */
    private int      pendingStatus = -1;

    public String getConversationId() {
        return conversationId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Any non-null error counts, whatever its text; a reply without an "error" key leaves it null
     * and gives false.
     */
    public boolean hasError() {
        return this.error != null;
    }

    public String getError() {
        return error;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void setAutoCall(boolean autoCall) {
        this.autoCall = autoCall;
    }

    public boolean isAutoCall() {
        return this.autoCall;
    }

    public List<Contact> getRecipients() {
        return recipients;
    }

    public MessageKind getAction() {
        return action;
    }

    public void setAction(MessageKind action) {
        this.action = action;
    }

    public void setPendingMessage(String pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    public String getPendingMessage() {
        return pendingMessage;
    }

    public void setPendingAttachment(Attachment pendingAttachment) {
        this.pendingAttachment = pendingAttachment;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public Attachment getPendingAttachment() {
        return pendingAttachment;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Lists every field except context, uuid and pendingStatus, each on its own line after the
     * first, under labels that differ from the field names.
     */
    @Override
    public String toString() {
        return "GetConversationResponse{" +
                "ConversationId = " + this.conversationId +
                "\nErrorCode = " + this.error +
                "\nUnknownRecipient = " + this.recipient +
                "\nRecipients = " + this.recipients +
                "\nPhoneNumberUtil = " + this.phoneNumber +
                "\nAutoCall = " + this.autoCall +
                "\nPendingMessage = " + this.pendingMessage +
                "\nPendingAttachment = " + this.pendingAttachment +
                "\nAction = " + this.action +
                "\nTarget = " + this.target +
                "}";
    }

    public void setPendingStatus(int pendingStatus) {
        this.pendingStatus = pendingStatus;
    }

    public int getPendingStatus() {
        return pendingStatus;
    }
}
