/*
 * Compares two conversation lists for DiffUtil when the adapter shows one header row ahead of the
 * conversations. Adapter positions are list indices plus one, with position 0 being the header on
 * both sides. Rows match by conversation id and count as unchanged when their Conversation objects
 * are equal.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.renrofen.textme3.data.local.entity.Conversation;

import java.util.List;

public class ConversationDiffCallback extends DiffUtil.Callback {

    private final int headerOffset = 1;
    List<Conversation> oldConversations;
    List<Conversation> newConversations;

    public ConversationDiffCallback(List<Conversation> oldConversations, List<Conversation> newConversations) {
        this.newConversations = newConversations;
        this.oldConversations = oldConversations;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Returns the default null payload, so a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

    @Override
    public int getOldListSize() {
        return oldConversations.size() + headerOffset;
    }

    @Override
    public int getNewListSize() {
        return newConversations.size() + headerOffset;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old header matches only the new header; a new header paired with an old conversation
        // row is rejected further down.
        if (oldItemPosition == 0) {
            // Header
            return newItemPosition == 0;
        }

        // Positions shift down by one to index the lists: adapter position 3 reads element 2,
        // while a new position 0 gives -1, so a conversation never matches the header.
        int oldPos = oldItemPosition - 1;
        int newPos = newItemPosition - 1;


        // Item
        if (oldPos >= 0 && newPos >= 0) {
            return oldConversations.get(oldPos).getConversationId().equals(newConversations.get(newPos).getConversationId());
        }

        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted, so old position 0 here
        // means header against header, which never needs rebinding.
        if (oldItemPosition == 0) {
            // Header
            return true;
        }

        int oldPos = oldItemPosition - 1;
        int newPos = newItemPosition - 1;
        // Item
        if (oldPos >= 0 && newPos >= 0) {
            return oldConversations.get(oldPos).equals(newConversations.get(newPos));
        }

        return false;
    }
}
