package com.renrofen.textme3.data.local.events;

/**
 * Bus event: a conversation sync with the server failed (the inbox stops its refresh spinner).
 */
public final class SyncFailedEvent {
}
