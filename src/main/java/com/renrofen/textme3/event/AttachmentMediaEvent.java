/*
 * Base for media attachment events. It holds a file path, an optional thumbnail bitmap and a
 * keyboard flag fixed at construction. Its setters return the base type, and subclasses wrap them
 * to keep their own type.
 */
package com.renrofen.textme3.event;

import android.graphics.Bitmap;

public class AttachmentMediaEvent {

    private String mPath;
    private Bitmap mThumb;
    private boolean mOpenKeyboard = false;

    private boolean mLocation = false;

    public AttachmentMediaEvent(boolean open) {
        this.mOpenKeyboard = open;
    }

    public AttachmentMediaEvent() {
        this(false);
    }

    /** A location preview: its path is the map link, not a media file. */
    public void setLocation(boolean location) {
        this.mLocation = location;
    }

    public boolean isLocation() {
        return mLocation;
    }

    public AttachmentMediaEvent setPath(String path) {
        this.mPath = path;
        return this;
    }

    public AttachmentMediaEvent setThumbnail(Bitmap thumb) {
        this.mThumb = thumb;
        return this;
    }

    public Bitmap getThumbnail() {
        return this.mThumb;
    }

    public String getPath() {
        return this.mPath;
    }

    /** The link to preview for a GIF picked from Giphy; other media have none (null). */
    public String getGiphyPreview() {
        return null;
    }

    public boolean isOpenKeyboardRequested() {
        return mOpenKeyboard;
    }
}
