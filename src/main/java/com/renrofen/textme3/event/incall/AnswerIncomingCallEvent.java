package com.renrofen.textme3.event.incall;

/**
 * Event for in-call, to answer the incoming call.
 */
public class AnswerIncomingCallEvent {
}
