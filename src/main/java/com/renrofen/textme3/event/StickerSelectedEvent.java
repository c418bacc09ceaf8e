/*
 * Carries the string id of the sticker that was picked, set at construction.
 */
package com.renrofen.textme3.event;

public class StickerSelectedEvent extends AttachmentMediaEvent {

    String mStickerId;

    public StickerSelectedEvent(String mStickerId) {
        super(false);
        this.mStickerId = mStickerId;
    }

    public String getStickerId() {
        return mStickerId;
    }
}
