package com.renrofen.textme3.ui.custom.widget.chathead;

/**
 * Posted on the bus when the chat heads must close (the user logged out): the floating window is torn down.
 */
public class CloseChatHeadsEvent {
}
