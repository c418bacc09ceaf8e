package com.renrofen.textme3.ads.mopub.event;

/**
 * Used to ask for MoPub SDK initialization.
 */
public final class MoPubSDKInitializationRequestEvent {

    /**
     * Carries no data; its type alone signals the request to whoever subscribes.
     */
    public MoPubSDKInitializationRequestEvent() {
    }
}
