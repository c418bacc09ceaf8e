/*
 * Wraps one SendMessageRequest, fixed at construction, as a distinct type that carries nothing
 * else.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

/**
 * Hold a message request command that will be queued
 *
 */

public class QueueMessageRequest {

    private final SendMessageRequest mRequest;

    public QueueMessageRequest(SendMessageRequest request) {
        this.mRequest = request;
    }

    public SendMessageRequest getSendMessageRequest() {
        return mRequest;
    }
}
