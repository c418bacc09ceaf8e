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

    /** Address of a GIF to preview instead of the path's media. */
    private String mGiphyPreview;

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

    public AttachmentMediaEvent setGiphyPreview(String giphyPreview) {
        this.mGiphyPreview = giphyPreview;
        return this;
    }

    public String getGiphyPreview() {
        return mGiphyPreview;
    }

    public boolean isOpenKeyboardRequested() {
        return mOpenKeyboard;
    }
}
