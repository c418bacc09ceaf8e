package com.renrofen.textme3.ads.mopub.event;

/**
 * Will be fired when the MoPub SDK is initialized
 */
public class MoPubSDKInitializedEvent {

    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public MoPubSDKInitializedEvent() {
    }
}
