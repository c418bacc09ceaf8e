/*
 * Runs on the main thread after the main splash image loads. It shows the image, installs the
 * one-time height cap and sends the "splash" impression if it was not sent before. It then reveals
 * the image, opt-out and close views, hides the progress bar and makes a tap on the image go to
 * the offer.
 */
package com.draratix.android.sdk.activity;

import unnamed.ImageInfo;
import unnamed.OfferApiClient;
import unnamed.OfferClickListener;
import unnamed.ImageUtil;
import unnamed.RequiredInfoManager;

class DraraTixSplashActivity$4$1 implements Runnable {
    final DraraTixSplashActivity$4 parent;

    DraraTixSplashActivity$4$1(DraraTixSplashActivity$4 outer) {
        this.parent = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        ImageInfo image = this.parent.activity.offer.getImage();
        this.parent.activity.splashImage.setImageDrawable(ImageUtil.createButtonDrawable(image));
        this.parent.activity.splashImage.getViewTreeObserver().addOnPreDrawListener(new DraraTixSplashActivity$4$1$1(this));
        // The flag is set before the event is sent and is restored from saved state, so repeat
        // loads or recreation never send a second impression.
        if (!this.parent.activity.impressionTracked) {
            this.parent.activity.impressionTracked = true;
            OfferApiClient.getInstance(this.parent.activity).sendTrackingEvent("splash", RequiredInfoManager.getInstance().getIdentifier(this.parent.activity.adUnit), image.getUrl(), image.getWidth(), image.getHeight(), 0, 0);
        }
        this.parent.activity.splashImage.setVisibility(0);
        this.parent.activity.optOutButton.setVisibility(0);
        this.parent.activity.closeButton.invalidate();
        this.parent.activity.closeButton.requestLayout();
        this.parent.activity.closeButton.setVisibility(0);
        this.parent.activity.progressBar.setVisibility(8);
        this.parent.activity.splashImage.setOnClickListener(new OfferClickListener(this.parent.activity.adUnit));
    }
}
