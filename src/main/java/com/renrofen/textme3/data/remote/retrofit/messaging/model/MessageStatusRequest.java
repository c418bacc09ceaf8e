/*
 * Gathers a batch status update for the messages keyed in messageIds and turns it into the
 * StatusBody that ConversationApi.updateMessages sends. The constructor takes a snapshot of the
 * overall unread count from Message, and toBody adds that count only when it is non-negative.
 * sequence, pendingSync and conversation stay on the request and are not written into the body.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.HashMap;

public class MessageStatusRequest extends AbstractApiRequest {


    int sequence = 0;
    HashMap<String, String> messageIds;
    String deviceUid;
    Message.MessageStatus status;
    /**
     * The initial -1 is replaced in the constructor; toBody treats any negative count as absent.
     */
    long unreadCount = -1;
    boolean pendingSync = true;
    Conversation conversation;

    public MessageStatusRequest(Context context, Bus responseBus) {
        super(context, responseBus);
        // The count is read once, at construction, so messages read or received afterwards are not
        // reflected unless a new request is built.
        unreadCount = Message.getOverallUnreadMessagesCount(context);
    }

    public boolean isPendingSync() {
        return pendingSync;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public HashMap<String, String> getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(HashMap<String, String> messageIds) {
        this.messageIds = messageIds;
    }

    public void setStatus(Message.MessageStatus status) {
        this.status = status;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    /**
     * status must be set before this is called, because status.value is read unconditionally and a
     * null status throws. messageIds and deviceUid are passed by reference and may be null.
     */
    public StatusBody toBody() {
        StatusBody body = new StatusBody()
                .withDeviceUid(deviceUid)
                .withMessageIds(messageIds)
                .withStatus(status.value);
        // When this step is skipped, unreadMessageCount keeps the primitive default 0 in the body
        // instead of being left out, because the field is a long.
        if (unreadCount > -1) {
            body.withUnreadCount(unreadCount);
        }
        return body;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Message.MessageStatus getStatus() {
        return status;
    }

    /**
     * Its with methods are package-private, so only code in this package, such as toBody, can
     * assemble a body.
     */
    public static class StatusBody  {

        @Expose
        @SerializedName("message_id")
        HashMap<String, String> messageIds;

        @Expose
        @SerializedName("status")
        String status;

        @Expose
        @SerializedName("device_uid")
        String deviceUid;

        @Expose
        @SerializedName("unread_message_count")
        long unreadMessageCount;

        StatusBody withMessageIds(HashMap<String, String> messageIds) {
            this.messageIds = messageIds;
            return this;
        }

        StatusBody withStatus(String status) {
            this.status = status;
            return this;
        }

        StatusBody withDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
            return this;
        }

        StatusBody withUnreadCount(long unreadCount) {
            this.unreadMessageCount = unreadCount;
            return this;
        }
    }

}
