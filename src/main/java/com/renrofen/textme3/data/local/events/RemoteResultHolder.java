/*
 * Wraps one OutgoingMessage result that is fixed at construction and returned unchanged by
 * getResult.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage;

public class RemoteResultHolder {

    private final OutgoingMessage result;

    public RemoteResultHolder(OutgoingMessage result) {
        this.result = result;
    }

    public OutgoingMessage getResult() {
        return this.result;
    }
}
