package com.renrofen.textme3.data.local.event;

/**
 * Bus event asking the open conversation screen to offer the export of its messages.
 */
public final class ConversationExportRequestEvent {
}
