/*
 * Pairs a conversation with an avatar bitmap and never changes either after construction. The
 * conversation is marked non-null and the bitmap nullable.
 */
package com.renrofen.textme3.data.local.events;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrofen.textme3.data.local.entity.Conversation;

public final class ConversationAvatar {

    @NonNull
    private final Conversation conversation;

    /**
     * Null is allowed here, so readers must handle a conversation that arrives without any bitmap.
     */
    @Nullable
    private final Bitmap avatar;

    public ConversationAvatar(@NonNull Conversation conversation, @Nullable Bitmap avatar) {
        this.conversation = conversation;
        this.avatar = avatar;
    }

    @NonNull
    public final Conversation getConversation() {
        return conversation;
    }

    @Nullable
    public final Bitmap getAvatar() {
        return avatar;
    }
}
