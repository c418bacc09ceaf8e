/*
 * Callback contract an inbox screen implements to handle list-item actions. Mark-as-read,
 * selection and delete are keyed by the item view and its adapter position. Calling and hiding
 * take the Conversation directly.
 */
package com.renrofen.textme3.listener;

import android.view.View;

import com.renrofen.textme3.data.local.entity.Conversation;

import java.util.HashMap;

/**
 * Fragment that wants to receive information about clicked inbox item must
 * implements this interface. The callback will be called if an inbox item is clicked.
 * Passing the adapter position of the item, and the current view
 */
public interface InboxItemClickedListener {

    /**
     * Receives the same view-and-position pair as selection, identifying the item to mark.
     */
    void markItemAsRead(View currentView, int position);

    /**
     * Event called when the inbox item is clicked
     *
     * @param currentView         The list item affected by the event
     * @param position            The position in the adapter
     * @param touchedElementsMenu Touched views in the item
     */
    void onInboxItemSelected(View currentView, int position, HashMap<String, View> touchedElementsMenu);

    /**
     * Position is the adapter position, so it must still match the adapter's current contents when
     * called.
     */
    void deleteItem(View currentView, int position);

    /**
     * Acts on a Conversation object rather than a list position.
     */
    void startCall(Conversation conversation);

    void hideConversation(Conversation conversation);
}
