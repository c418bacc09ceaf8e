/*
 * Immutable event that reports network connectivity. networkIsUp returns the flag fixed at
 * construction, and toString prints it for logging.
 */
package com.renrofen.android.sdk.event;

public class NetworkChangeEvent {

    private final boolean connected;

    public NetworkChangeEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean networkIsUp() {
        return connected;
    }

    @Override
    public String toString() {
        return "NetworkChangeEvent" + "{connected=" + connected + "}";
    }
}
