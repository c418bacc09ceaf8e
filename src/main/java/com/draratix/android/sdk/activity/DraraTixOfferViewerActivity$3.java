/*
 * The activity posts this task when the YouTube API becomes available, and it reloads the offer
 * WebView at the stored recovery URL.
 */
package com.draratix.android.sdk.activity;

class DraraTixOfferViewerActivity$3 implements Runnable {
    final DraraTixOfferViewerActivity activity;

    DraraTixOfferViewerActivity$3(DraraTixOfferViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.primaryWebView.loadUrl(activity.recoveryUrl);
    }
}
