/*
 * Groups small holder classes that each carry a Conversation, a count, or a Conversation with a
 * list of StoreLayoutResponse. Every class only stores its constructor arguments. Most expose them
 * through a getter, and none transforms them.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

import java.util.List;

public final class ConversationInfoArgs {

    /**
     * Has no getter, so the stored conversation cannot be read back through the shown code.
     */
    public final static class ConversationRef {
        private final Conversation conversation;

        public ConversationRef(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    /**
     * An int carried as an object, returned unchanged by getCount.
     */
    public final static class CountHolder {
        private final int count;
        public CountHolder(int count) {
            this.count = count;
        }

        public final int getCount() {
            return this.count;
        }
    }

    /**
     * Same shape as ConversationHolder, ConversationCarrier and ConversationContainer: a final
     * Conversation set once and returned by the getter.
     */
    public final static class ConversationWrapper {
        private final Conversation conversation;

        public ConversationWrapper(Conversation conversation) {
            this.conversation = conversation;
        }

        public final Conversation getConversation() {
            return this.conversation;
        }
    }

    public final static class ConversationHolder {
        private final Conversation conversation;

        public ConversationHolder(Conversation conversation) {
            this.conversation = conversation;
        }

        public final Conversation getConversation() {
            return this.conversation;
        }
    }

    public final static class ConversationCarrier {
        private final Conversation conversation;

        public ConversationCarrier(Conversation conversation) {
            this.conversation = conversation;
        }

        public final Conversation getConversation() {
            return this.conversation;
        }
    }

    public final static class ConversationContainer {
        private final Conversation conversation;

        public ConversationContainer(Conversation conversation) {
            this.conversation = conversation;
        }

        public final Conversation getConversation() {
            return this.conversation;
        }
    }

    /**
     * Its fields are not final. Only the responses are exposed, and the conversation has no
     * getter.
     */
    public final static class ConversationWithResponses {
        private Conversation conversation;
        private List<? extends StoreLayoutResponse> responses;

        public ConversationWithResponses(Conversation conversation, List<? extends StoreLayoutResponse> responses) {
            this.conversation = conversation;
            this.responses = responses;
        }

        /**
         * Casts the wildcard list to List<StoreLayoutResponse> and returns the same list
         * reference. Each element read from it is a StoreLayoutResponse.
         */
        @SuppressWarnings("unchecked")
        public final List<StoreLayoutResponse> getResponses() {
            return (List<StoreLayoutResponse>) this.responses;
        }
    }
}
