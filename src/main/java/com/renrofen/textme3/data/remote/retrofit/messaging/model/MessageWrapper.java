/*
 * Holds one MessageRequest, fixed at construction, and returns it unchanged from getMessage.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

/**
 * Wrapper around a MessageRequest.
 */
public class MessageWrapper {

    private final MessageRequest message;

    public MessageWrapper(MessageRequest message){
        this.message = message;
    }

    public MessageRequest getMessage() {
        return message;
    }
}
