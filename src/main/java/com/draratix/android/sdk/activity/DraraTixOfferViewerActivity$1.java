/*
 * Receives the outcome of the splash image lookup. It does not touch views itself but posts a task
 * to the activity's main handler: a loaded image goes to the display task, and a failure goes to
 * the empty task.
 */
package com.draratix.android.sdk.activity;

import unnamed.ImageCallback;
import unnamed.ImageInfo;

public class DraraTixOfferViewerActivity$1 implements ImageCallback {
    final DraraTixOfferViewerActivity activity;

    DraraTixOfferViewerActivity$1(DraraTixOfferViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded2(String key, Object content) {
        // The cast assumes the loader passes an ImageInfo, and any other type throws
        // ClassCastException here.
        final ImageInfo imageInfo = (ImageInfo) content;
        activity.mainHandler.post(new DraraTixOfferViewerActivity$1$1(this, imageInfo));
    }

    @Override
    public void onImageFailed(String key, Object content) {
        activity.mainHandler.post(new DraraTixOfferViewerActivity$1$2(this));
    }

}
