package com.renrofen.textme3.data.local.entity.image;

import android.graphics.Bitmap;

import com.renrofen.textme3.data.local.entity.BitmapResult;

/**
 * An ImageTarget reused for several pictures (a list row): it remembers the key of the picture it
 * is waiting for, so a bitmap that arrives for another key after the view was recycled is ignored.
 */
public interface RecyclableImageTarget extends ImageTarget {

    void setBitmapKeyIdentifier(String bitmapKey);

    void onBitmapLoaded(Bitmap bitmap, BitmapResult.LoadedFrom from, String bitmapKey);
}
