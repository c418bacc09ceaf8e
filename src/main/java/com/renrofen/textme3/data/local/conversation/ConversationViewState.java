package com.renrofen.textme3.data.local.conversation;

import android.view.View;

import com.renrofen.textme3.data.local.entity.Conversation;

/**
 * Bus event from the inbox adapters: the row at this adapter position was tapped to open its
 * conversation (the view is the tapped row, when the poster has it).
 */
public class ConversationViewState {
    private final int position;
    private final Conversation conversation;
    private final View view;

    public ConversationViewState(int position, Conversation conversation, View view) {
        this.position = position;
        this.conversation = conversation;
        this.view = view;
    }

    public int getPosition() {
        return position;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public View getView() {
        return view;
    }
}
