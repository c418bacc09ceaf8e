/*
 * Holds the state of one attachment load: the source url or GiphyGif, the resolved file path and
 * the decoded Bitmap, which subclasses fill in through setPath and setBitmap.
 */
package com.renrofen.textme3.data.local.events;

import android.graphics.Bitmap;

import com.renrofen.textme3.data.local.entity.giphy.GiphyGif;

/**
 * A basic semi-abstract class to load attachment.
 */
public class AttachmentLoader {

	private boolean cachedFlag = false;

    private String url;
    private GiphyGif giphy;
	/**
	 * Protected so subclasses can read or assign it directly; it stays null until a load stores a
	 * result.
	 */
	protected Bitmap bitmap;
	private String path;

	public AttachmentLoader() {

	}

	public AttachmentLoader(boolean cachedFlag) {
		this.cachedFlag = cachedFlag;
	}

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public GiphyGif getGiphy() {
        return giphy;
    }

    public void setGiphy(GiphyGif giphy) {
        this.giphy = giphy;
    }

	/**
	 * setPath and setBitmap return this for chaining, while setUrl and setGiphy return nothing.
	 */
	public AttachmentLoader setPath(String path) {
		this.path = path;
		return this;
	}

	public AttachmentLoader setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		return this;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}

	public String getPath() {
		return this.path;
	}
}
