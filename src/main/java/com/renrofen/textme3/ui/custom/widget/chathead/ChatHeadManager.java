/*
 * Keeps one process-wide, lazily created list of chat-head conversation views, where the last
 * element is the top of the stack. Lookups by conversation id scan the list in order and return
 * the first match, setChatHeadAsTop moves an entry to the end, and removeAll starts a new empty
 * list.
 */
package com.renrofen.textme3.ui.custom.widget.chathead;

import java.util.ArrayList;
import java.util.List;

public class ChatHeadManager {

    static ChatHeadManager instance;

    /**
     * List order is stack order: index 0 is the bottom and the last index is the top. addChatHead
     * does not check for an existing entry with the same id.
     */
    List<ChatHeadConversationView> chatHeadConversationViews = new ArrayList<>();

    private ChatHeadManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ChatHeadManager getInstance() {
        if (instance == null) {
            instance = new ChatHeadManager();
        }
        return instance;
    }

    public void addChatHead(ChatHeadConversationView chatHead) {

        chatHeadConversationViews.add(chatHead);

    }

    public boolean contains(String conversationId) {

        for (ChatHeadConversationView chatHeadConversationView : chatHeadConversationViews) {
            if (chatHeadConversationView.getConversationId().equals(conversationId)) {
                return true;
            }
        }

        return false;
    }

    public ChatHeadConversationView get(String conversationId) {

        for (ChatHeadConversationView chatHeadConversationView : chatHeadConversationViews) {

            if (chatHeadConversationView.getConversationId().equals(conversationId)) {
                return chatHeadConversationView;
            }
        }

        return null;
    }

    /**
     * Returns the live list, so edits by a caller change the manager's state. After removeAll, a
     * list returned earlier still holds the old entries.
     */
    public List<ChatHeadConversationView> getChatHeadConversationViews() {
        return chatHeadConversationViews;
    }

    /**
     * On an empty list, get(int) returns null before index -1 is ever used. With three entries
     * this returns index 2.
     */
    public ChatHeadConversationView getTopOfStack() {

        return get(chatHeadConversationViews.size() - 1);
    }

    public ChatHeadConversationView get(int pos) {
        return (chatHeadConversationViews != null && chatHeadConversationViews.size() > 0) ? chatHeadConversationViews.get(pos) : null;
    }

    /**
     * The early return compares entries by equals; on an empty list indexOf gives -1, which also
     * equals size minus one. Otherwise the first entry with the same id is removed and the given
     * view is appended, which may put a different instance in its place. Returning right after the
     * change stops the for-each loop before it can go on over the modified list.
     */
    public void setChatHeadAsTop(ChatHeadConversationView chatHead) {

        if( chatHeadConversationViews.indexOf(chatHead) == chatHeadConversationViews.size() - 1 ) {
            // already top
            return;
        }

        for(ChatHeadConversationView chatHeadConversationView : chatHeadConversationViews) {

            if( chatHeadConversationView.getConversationId().equals(chatHead.getConversationId()) ) {
                chatHeadConversationViews.remove(chatHeadConversationView);
                chatHeadConversationViews.add(chatHead);
                return;
            }
        }

    }

    public void removeAll() {

        chatHeadConversationViews = new ArrayList<>();
        selectedChatHead = null;

    }

    /*
     * The names the push handler and the floating window use.
     */

    /** The chat head whose conversation is open in the floating window; null when none is. */
    private ChatHeadConversationView selectedChatHead;

    /** Puts a new chat head on top of the stack. */
    public void add(ChatHeadConversationView chatHead) {
        addChatHead(chatHead);
    }

    /** Takes a chat head off the stack (a newer one for its conversation replaces it). */
    public void remove(ChatHeadConversationView chatHead) {
        chatHeadConversationViews.remove(chatHead);
        if (selectedChatHead == chatHead) {
            selectedChatHead = null;
        }
    }

    public ChatHeadConversationView getView(String conversationId) {
        return get(conversationId);
    }

    public void selectChatHead(ChatHeadConversationView chatHead) {
        selectedChatHead = chatHead;
    }

    public ChatHeadConversationView getSelectedChatHead() {
        return selectedChatHead;
    }


}
