/*
 * Callback for the main splash image. A load posts the reveal runnable to the main thread; a
 * failure does nothing, so the progress bar stays visible.
 */
package com.draratix.android.sdk.activity;

import unnamed.ImageCallback;

class DraraTixSplashActivity$4 implements ImageCallback {
    final DraraTixSplashActivity activity;

    DraraTixSplashActivity$4(DraraTixSplashActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onImageLoaded(String url, Object userData) {
        this.activity.handler.post(new DraraTixSplashActivity$4$1(this));
    }

    @Override
    public void onImageFailed(String url, Object userData) {
    }
}
