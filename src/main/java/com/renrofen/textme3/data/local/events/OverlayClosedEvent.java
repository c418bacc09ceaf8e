package com.renrofen.textme3.data.local.events;

/**
 * Bus event: the full-screen overlay (offer or notice) was closed, so the screen under it can
 * carry on (the account and phone number screens listen for it).
 */
public final class OverlayClosedEvent {
}
