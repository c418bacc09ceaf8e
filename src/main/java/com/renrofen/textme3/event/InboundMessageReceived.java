package com.renrofen.textme3.event;

/**
 * Notify inbound message has been received
 */
public class InboundMessageReceived {
}
