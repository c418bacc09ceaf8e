/*
 * Describes which conversation data receivers should reload. It is built fluently: each setter
 * returns the same instance, so calls can be chained after construction. It may carry one
 * conversation, a message list, message lists grouped under Long keys, an integer update type, and
 * lazy-loading details (a flag plus the UUID of the next message). Only the two-argument
 * constructor sets the lazy-loading details. Any field left unset stays null, false or 0.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReloadConversationsEvent {

    private Conversation mConversation;

    private List<Message> mMessages;

    private HashMap<Long, List<Message>> mMessagesByConversations;

    /**
     * Stays 0 unless setUpdateType is called.
     */
    private int mUpdateType = 0;

    private String mNextMessageUUID;

    private boolean mLazyLoading;

    public ReloadConversationsEvent() {

    }

    public ReloadConversationsEvent(boolean lazyLoading, String nextMessageUUID) {
        this.mLazyLoading = lazyLoading;
        this.mNextMessageUUID = nextMessageUUID;
    }

    public boolean isLazyLoading() {
        return mLazyLoading;
    }

    public String getNextMessageUUID() {
        return mNextMessageUUID;
    }

    public ReloadConversationsEvent setConversation(Conversation conversation) {
        mConversation = conversation;
        return this;
    }

    public ReloadConversationsEvent setMessages(List<Message> messages) {
        mMessages = messages;
        return this;
    }

    /**
     * Replaces any earlier list with a new one-element list. setMessage and setMessages therefore
     * overwrite each other, and the last call wins.
     */
    public ReloadConversationsEvent setMessage(Message message) {
        mMessages = new ArrayList<>(1);
        mMessages.add(message);
        return this;
    }

    public List<Message> getMessages() {
        return mMessages;
    }

    public ReloadConversationsEvent setUpdateType(int updateTypeDeleteMessages) {
        mUpdateType = updateTypeDeleteMessages;
        return this;
    }

    public int getUpdateType() {
        return mUpdateType;
    }

    public Conversation getConversation() {
        return mConversation;
    }

    public HashMap<Long, List<Message>> getMessagesByConversations() {
        return mMessagesByConversations;
    }

    public ReloadConversationsEvent setMessagesByConversations(HashMap<Long, List<Message>> messagesByConversations) {
        mMessagesByConversations = messagesByConversations;
        return this;
    }

    @Override
    public String toString() {
        // Lists the fields one per line, with the UUID and the lazy flag sharing a line.
        return " ReloadConversationsEvent {" +
                "\nConversation=" + mConversation +
                "\nNextMessageUUID='" + mNextMessageUUID + " - LazyLoading=" + mLazyLoading +
                "\nMessages=" + mMessages +
                "\nUpdateType=" + mUpdateType +
                "\nMessagesByConversations=" + mMessagesByConversations +
                '}';
    }
}
