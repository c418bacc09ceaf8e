package com.renrofen.textme3.ui.custom.widget.chathead;

/**
 * Posted on the bus when the chat heads on screen changed (one was removed or replaced).
 */
public class ChatHeadEvent {
}
