package com.renrofen.textme3.data.local.event;

/**
 * Tells the chat's bottom ad controller that the keyboard ad hides; loadAd says whether the next
 * post-send ad should be loaded now.
 */
public class HideKeyboardAdEvent {

    private final boolean loadAd;

    public HideKeyboardAdEvent(boolean loadAd) {
        this.loadAd = loadAd;
    }

    public boolean isLoadAd() {
        return loadAd;
    }
}
