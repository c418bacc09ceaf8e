/*
 * Wraps a single Message, fixed at construction and read through getMessage.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Message;

public class MessageEvent {
    private final Message message;

    public Message getMessage() {
        return message;
    }

    public MessageEvent(Message message) {
        this.message = message;
    }

}
