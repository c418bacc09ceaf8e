package com.renrofen.textme3.data.local.events;

/**
 * Asks the authentication screen to read the credentials saved with Smart Lock and sign in with
 * them.
 */
public class SmartLockEvent {
}
