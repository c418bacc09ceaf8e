/*
 * Callback for the dismiss image. A load posts the close-button update to the main thread; a
 * failure does nothing, so the button keeps its inflated look.
 */
package com.draratix.android.sdk.activity;

import unnamed.ImageCallback;

class DraraTixSplashActivity$3 implements ImageCallback {
    final DraraTixSplashActivity activity;

    DraraTixSplashActivity$3(DraraTixSplashActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onImageLoaded(String url, Object userData) {
        this.activity.handler.post(new DraraTixSplashActivity$3$1(this));
    }

    @Override
    public void onImageFailed(String url, Object userData) {
    }
}
