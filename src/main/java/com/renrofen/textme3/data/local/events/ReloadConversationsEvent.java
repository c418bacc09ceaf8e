/*
 * Describes a request to refresh conversations, built by chaining the with methods, each of which
 * returns this. It can carry a target conversation, one or more messages, messages grouped by a
 * long key, an int update type and a reload-all flag. It can also carry a title plus lazy-loading
 * data. Anything not set keeps its Java default: null, false or 0.
 */
package com.renrofen.textme3.data.local.events;

import android.util.LongSparseArray;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;

import java.util.ArrayList;
import java.util.List;

public final class ReloadConversationsEvent {

    public final String getTitle() {
        return title;
    }

    private String title;

    public final String getNextMessageUuid() {
        return nextMessageUuid;
    }

    private String nextMessageUuid;

    public final boolean isLazyLoading() {
        return lazyLoading;
    }

    private boolean lazyLoading;

    @Override
    public String toString() {
        String output;
        // The concatenation calls toString on the conversation, messages and sparse array; any
        // exception they throw is caught, its trace is printed, and just the class name is
        // returned. Title and reloadAll are not printed.
        try {
            output = " ReloadConversationsEvent {"
                    + "\nConversation=" + conversation
                    + "\nNextMessageUUID='" + nextMessageUuid + " - LazyLoading=" + lazyLoading
                    + "\nMessages=" + messages
                    + "\nUpdateType=" + updateType
                    + "\nMessagesByConversations=" + messagesByConversation
                    + "}";
        } catch (Exception e) {
            e.printStackTrace();
            output =  "ReloadConversationsEvent";
        }
        return output;
    }

    public ReloadConversationsEvent withConversation(Conversation conversation) {
        this.conversation = conversation;
        return this;
    }

    public final Conversation getConversation() {
        return this.conversation;
    }

    private Conversation conversation;

    /**
     * Plain int with no fixed set of values here; it stays 0 unless withUpdateType is called.
     */
    private int updateType;


    public final LongSparseArray<List<Message>> getMessagesByConversation() {
        return this.messagesByConversation;
    }

    private LongSparseArray<List<Message>> messagesByConversation;

    private boolean reloadAll;

    public final int getUpdateType() {
        return this.updateType;
    }

    public final boolean isReloadAll() {
        return reloadAll;
    }

    public final List<Message> getMessages() {
        return this.messages;
    }

    public final ReloadConversationsEvent withReloadAll(boolean reloadAll) {
        this.reloadAll = reloadAll;
        return this;
    }

    private List<Message> messages;

    /**
     * With this constructor lazyLoading is false and nextMessageUuid is null.
     */
    public ReloadConversationsEvent(String title) {
        this.title = title;
    }

    public ReloadConversationsEvent(boolean lazyLoading, String nextMessageUuid, String title) {
        this.title = title;
        this.lazyLoading = lazyLoading;
        this.nextMessageUuid = nextMessageUuid;
    }

    public final ReloadConversationsEvent withUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }

    /**
     * Replaces any earlier messages with a new one-element list holding this message, so calling
     * it twice keeps only the second message. The message must not be null.
     */
    public final ReloadConversationsEvent withMessage(Message message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");

        this.messages  = new ArrayList<Message>(1);
        if (this.messages!=null) {
            this.messages.add(message);
        }
        return this;
    }

    /**
     * Stores the given list by reference, null included, and replaces anything an earlier
     * withMessage call set. Whichever of the two methods runs last wins.
     */
    public final ReloadConversationsEvent withMessages(List<Message> messages) {
        this.messages = messages;
        return this;
    }


    public final ReloadConversationsEvent withMessagesByConversation(LongSparseArray<List<Message>> messagesByConversation) {
        this.messagesByConversation = messagesByConversation;
        return this;
    }
}
