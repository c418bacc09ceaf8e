package com.renrofen.textme3.data.local.events;

/**
 * Asks the fragment listening for it to rebuild its view and reload its content.
 */
public class RefreshFragmentEvent {
}
