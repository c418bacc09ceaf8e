/*
 * Runs on the main thread through the activity's handler and gives the close button the chosen
 * offer's dismiss image once it has loaded.
 */
package com.draratix.android.sdk.activity;

import unnamed.ImageInfo;
import unnamed.ImageUtil;

class DraraTixSplashActivity$3$1 implements Runnable {
    final DraraTixSplashActivity$3 parent;

    DraraTixSplashActivity$3$1(DraraTixSplashActivity$3 outer) {
        this.parent = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        ImageInfo info = this.parent.activity.offer.getDismissImage();
        this.parent.activity.closeButton.setImageDrawable(ImageUtil.createButtonDrawable(info));
    }
}
