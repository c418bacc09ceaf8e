package com.renrofen.textme3.event;

/**
 * Fired when messages get deleted
 */
public class MessagesDeletedEvent {
}
