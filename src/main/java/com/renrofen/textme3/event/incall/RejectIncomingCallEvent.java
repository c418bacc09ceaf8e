package com.renrofen.textme3.event.incall;

/**
 * Event to reject an incoming call by pressing/swiping the reject call button
 */
public class RejectIncomingCallEvent {
}
