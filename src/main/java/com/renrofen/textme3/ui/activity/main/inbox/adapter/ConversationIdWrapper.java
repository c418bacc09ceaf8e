/*
 * Wraps a Conversation so that equality and hashing follow its conversation id compared without
 * regard to letter case. This lets wrappers serve as keys in hash-based collections.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter;

import com.renrofen.textme3.data.local.entity.Conversation;

public class ConversationIdWrapper {

    final Conversation conversation;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return getConversationId().equalsIgnoreCase(((ConversationIdWrapper)obj).getConversationId());
    }

    @Override
    public int hashCode() {
        // Case-insensitive hash to match the case-insensitive equals.
        return  getConversationId() != null ? caseInsensitiveHash(getConversationId()) : conversation.hashCode();
    }

    /**
     * Folds each character through upper then lower case before the usual 31-multiplier hash, so
     * ids equal under equalsIgnoreCase hash alike; for example "Ab" and "aB" both give 31*97+98 =
     * 3105.
     */
    private static int caseInsensitiveHash(String id) {
        int h = 0;
        for (int i = 0; i < id.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }

    public String getConversationId() {
        return conversation.getConversationId();
    }

    public ConversationIdWrapper(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return this.conversation;
    }
}
