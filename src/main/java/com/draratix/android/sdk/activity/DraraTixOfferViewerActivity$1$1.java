/*
 * Runs on the main thread after the splash image loads. It hides the progress bar through
 * hideSplash, then turns the image into a drawable and makes that drawable the splash view's
 * background.
 */
package com.draratix.android.sdk.activity;

import android.graphics.drawable.Drawable;

import unnamed.ImageInfo;
import unnamed.ImageUtil;

class DraraTixOfferViewerActivity$1$1 implements Runnable {
    final DraraTixOfferViewerActivity$1 parent;
    final ImageInfo content;

    DraraTixOfferViewerActivity$1$1(DraraTixOfferViewerActivity$1 parent, ImageInfo content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public void run() {
        parent.activity.hideSplash();
        Drawable drawable = ImageUtil.createImageDrawable(content, -1);
        ImageUtil.setBackground(parent.activity.splashScreen, drawable);
    }
}
