/*
 * Video version of the media attachment event. withPath and withThumbnail call the parent setters
 * but return AttachVideoEvent, so chained calls keep this type.
 */
package com.renrofen.textme3.event;

import android.graphics.Bitmap;

public class AttachVideoEvent extends AttachmentMediaEvent {

    public AttachVideoEvent(boolean openKeyboard) {
        super(openKeyboard);
    }

    public AttachVideoEvent withPath(String path) {
        setPath(path);
        return this;
    }

    public AttachVideoEvent withThumbnail(Bitmap thumb) {
        setThumbnail(thumb);
        return this;
    }
}
