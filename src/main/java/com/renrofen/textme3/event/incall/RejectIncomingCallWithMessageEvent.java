package com.renrofen.textme3.event.incall;

/**
 * Event to reject an incoming call and prompt to send a message
 */
public class RejectIncomingCallWithMessageEvent {
}
