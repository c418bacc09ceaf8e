/*
 * Callbacks through which InboxAdapter hands user actions to its owner: row selection with
 * shared-element views, delete, mark-as-read and call requests from the overflow menu, and
 * invite-friends taps.
 */
package com.renrofen.textme3.adapter.inbox;

import android.view.View;

import com.renrofen.textme3.data.local.entity.Conversation;

import java.util.HashMap;

public interface InboxAdapterListener {

	void onHideConversationRequest (Conversation conversation);

    void onDeleteItemRequest(int selectedItem);

    void onConversationSelected(int selectedPosition, Conversation conversation, HashMap<String, View> sharedElements);

    void onInviteFriendsRequested();

    void onMarkItemAsReadRequest(int adapterPosition);

    void onStartCallRequest(Conversation conversation);
}
