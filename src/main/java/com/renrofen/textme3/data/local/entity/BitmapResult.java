package com.renrofen.textme3.data.local.entity;

import android.graphics.Bitmap;

/**
 * A loaded bitmap and where it came from (the Glide-era form of the SDK's Picasso BitmapResult);
 * the no-argument constructor leaves both fields null.
 */
public class BitmapResult {

    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    private Bitmap mBitmap;
    private LoadedFrom mLoadedFrom;

    public BitmapResult() {
    }

    public BitmapResult(Bitmap bitmap, LoadedFrom from) {
        mBitmap = bitmap;
        mLoadedFrom = from;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public LoadedFrom getLoadedFrom() {
        return mLoadedFrom;
    }
}
