package com.renrofen.textme3.ui.custom.widget.chathead;

/**
 * Posted on the bus when the app comes to the foreground: the chat heads are hidden while the app itself is shown.
 */
public class HideChatHeadsEvent {
}
