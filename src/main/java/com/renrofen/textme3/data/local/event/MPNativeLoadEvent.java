package com.renrofen.textme3.data.local.event;

import com.renrofen.textme3.data.local.events.TextEvent;

/**
 * Asks the native ad preloader (which listens for TextEvent) to load a native ad for the ad unit id.
 */
public class MPNativeLoadEvent extends TextEvent {

    public MPNativeLoadEvent(String adUnitId) {
        super(adUnitId);
    }
}
