/*
 * Pairs a bitmap with Picasso's LoadedFrom telling where it was loaded from; the no-argument
 * constructor leaves both fields null.
 */
package com.renrofen.android.sdk.util.bitmap;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

public class BitmapResult {

    Bitmap mBitmap;
    Picasso.LoadedFrom mLoadedFrom;

    public BitmapResult() {}

    public BitmapResult(Bitmap b, Picasso.LoadedFrom from) {
        mBitmap = b;
        mLoadedFrom = from;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Picasso.LoadedFrom getLoadedFrom() {
        return mLoadedFrom;
    }
}
