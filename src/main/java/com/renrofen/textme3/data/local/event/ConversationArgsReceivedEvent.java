package com.renrofen.textme3.data.local.event;

import android.os.Bundle;

/**
 * Bus event carrying the arguments a conversation screen should open with (conversation id,
 * recipients ...), as the sender put them in its bundle.
 */
public final class ConversationArgsReceivedEvent {

    private final Bundle args;

    public ConversationArgsReceivedEvent(Bundle args) {
        this.args = args;
    }

    public Bundle getArgs() {
        return args;
    }
}
