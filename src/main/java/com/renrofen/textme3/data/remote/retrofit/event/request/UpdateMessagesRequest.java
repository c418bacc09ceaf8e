/*
 * Describes a status change for a set of messages, with an update type, the new status, an
 * optional conversation and the device id. The constructor reads the overall unread count from
 * Message, capturing it when the request is made. getJSONBody copies the message map, status value
 * and device uid into a JSONBody and adds the count only when it is not negative.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;

import java.util.HashMap;

public class UpdateMessagesRequest extends AbstractApiRequest {

    /**
     * The update type is a plain int, so any value can be set; these constants name the three
     * known ones, and new requests start as undefined.
     */
    public static final int UPDATE_TYPE_UNDEFINED = 0;
    public static final int UPDATE_TYPE_DELETE_CONVERSATION = 1;
    public static final int UPDATE_TYPE_DELETE_MESSAGES = 2;

    int mUpdateType = UPDATE_TYPE_UNDEFINED;

    HashMap<String, String> mMessages;
    Message.MessageStatus mStatus;
    Conversation mConversation;
    String mDeviceUid;
    /**
     * -1 marks no count; the constructor overwrites it at once, so it returns to -1 only through
     * setUnreadMessagesCount.
     */
    long unreadMessagesCount = -1;

    public UpdateMessagesRequest(Context context, Bus bus) {
        super(context, bus);
        unreadMessagesCount = Message.getOverallUnreadMessagesCount(context);
    }

    public int getUpdateType() {
        return mUpdateType;
    }

    public void setUpdateType(int type) {
        this.mUpdateType = type;
    }

    public HashMap<String, String> getMessages() {
        return mMessages;
    }

    public void setMessages(HashMap<String, String> messages) {
        this.mMessages = messages;
    }

    public void setStatus(Message.MessageStatus status) {
        this.mStatus = status;
    }

    public void setConversation(Conversation conversation) {
        this.mConversation = conversation;
    }

    public void setDeviceUid(String deviceUid) {
        this.mDeviceUid = deviceUid;
    }

    public long getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public void setUnreadMessagesCount(long unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public JSONBody getJSONBody() {
        // mStatus must be set before this call, since its value field is read directly and a null
        // status throws.
        final JSONBody jsonBody = new JSONBody().setDeviceUid(mDeviceUid)
                .setMessages(mMessages)
                .setStatus(mStatus.value);

        // Zero counts as a real value and is copied; a negative count such as -1 is skipped,
        // leaving the body's long at its default 0.
        if(unreadMessagesCount > -1) {
            jsonBody.setUnreadMessagesCount(unreadMessagesCount);
        }

        return jsonBody;
    }

    public Conversation getConversation() {
        return mConversation;
    }

    public Message.MessageStatus getStatus() {
        return mStatus;
    }

    public static class JSONBody {

        /**
         * The map goes out under "message_id" by reference, not copied.
         */
        @Expose
        @SerializedName("message_id")
        HashMap<String, String> mMessages;
        @Expose
        @SerializedName("status")
        String mStatus;
        @Expose
        @SerializedName("device_uid")
        String mDeviceUid;

        @Expose
        @SerializedName("unread_message_count")
        long unreadMessageCount;

        JSONBody setMessages(HashMap<String, String> mMessages) {
            this.mMessages = mMessages;
            return this;
        }

        JSONBody setStatus(String mStatus) {
            this.mStatus = mStatus;
            return this;
        }

        JSONBody setDeviceUid(String deviceUid) {
            this.mDeviceUid = deviceUid;
            return this;
        }

        JSONBody setUnreadMessagesCount(long unreadMessageCount) {
            this.unreadMessageCount = unreadMessageCount;
            return this;
        }
    }

    /**
     * A request built with a progress dialog message has its dialog dismissed once the server
     * answers.
     */
    public boolean withProgressDialog() {
        return getProgressDialogMessage() != null;
    }
}
