package com.renrofen.textme3.ui.custom.widget.chathead;

/**
 * Posted on the bus when the app leaves the foreground: the chat heads show again over other apps.
 */
public class ShowChatHeadsEvent {
}
