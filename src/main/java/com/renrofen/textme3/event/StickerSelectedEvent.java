/*
 * Carries the string id of the sticker that was picked, set at construction.
 */
package com.renrofen.textme3.event;

public class StickerSelectedEvent {

    String mStickerId;

    public StickerSelectedEvent(String mStickerId) {
        this.mStickerId = mStickerId;
    }

    public String getStickerId() {
        return mStickerId;
    }
}
