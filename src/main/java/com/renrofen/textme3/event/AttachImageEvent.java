/*
 * Image version of the media attachment event. withPath and withThumbnail call the parent setters
 * but return AttachImageEvent, so chained calls keep this type.
 */
package com.renrofen.textme3.event;

import android.graphics.Bitmap;

public class AttachImageEvent extends AttachmentMediaEvent {

    public AttachImageEvent(boolean openKeyboard) {
        super(openKeyboard);
    }

    public AttachImageEvent withPath(String path) {
        setPath(path);
        return this;
    }

    /** A GIF picked from Giphy: its path is the giphy.com link. */
    public boolean getGiphy() {
        return getPath() != null && getPath().contains("giphy.com");
    }

    @Override
    public String getGiphyPreview() {
        return getGiphy() ? getPath() : null;
    }

    public AttachImageEvent withThumbnail(Bitmap thumb) {
        setThumbnail(thumb);
        return this;
    }
}
