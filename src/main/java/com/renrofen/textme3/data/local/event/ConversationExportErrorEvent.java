package com.renrofen.textme3.data.local.event;

/**
 * Bus event telling the conversation screen that exporting its messages failed.
 */
public final class ConversationExportErrorEvent {
}
