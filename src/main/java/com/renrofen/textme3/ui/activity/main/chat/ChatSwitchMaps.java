package com.renrofen.textme3.ui.activity.main.chat;

/**
 * Holds no members; nothing shown reads from it.
 */
public final class ChatSwitchMaps {
}
