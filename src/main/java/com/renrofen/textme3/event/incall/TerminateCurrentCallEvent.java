package com.renrofen.textme3.event.incall;

/**
 * Event to hang up the conversation.
 */
public class TerminateCurrentCallEvent {
}
