package com.renrofen.textme3.ui.custom.widget.chathead;

/**
 * Posted on the bus when the chat heads must go away: the user turned them off or logged out.
 */
public class ChatHeadDismissEvent {
}
