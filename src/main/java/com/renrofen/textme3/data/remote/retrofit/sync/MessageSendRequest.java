/*
 * Carries the state of one send attempt beside the error holding it inherits: the target
 * conversation, the resulting message status, a string map of extras and a retry counter. Every
 * field is set through a setter; the counter starts at 0 and the others at null.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

import java.util.HashMap;

public class MessageSendRequest extends EmptyErrorHolder {

    private Conversation conversation;
    private Message.MessageStatus status;
    private HashMap<String, String> extras;
    private int retryCount;


    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setStatus(Message.MessageStatus status) {
        this.status = status;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public Message.MessageStatus getStatus() {
        return status;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
