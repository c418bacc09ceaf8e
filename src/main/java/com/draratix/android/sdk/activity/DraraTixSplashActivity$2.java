/*
 * Opt-out handler: sends a "splashOptedOut" event with the image URL and size and zero position,
 * stores the opt-out and returns result 4.
 */
package com.draratix.android.sdk.activity;

import android.view.View;

import unnamed.SdkPreferences;
import unnamed.OfferApiClient;
import unnamed.RequiredInfoManager;

class DraraTixSplashActivity$2 implements View.OnClickListener {
    final DraraTixSplashActivity activity;

    DraraTixSplashActivity$2(DraraTixSplashActivity outer) {
        this.activity = outer;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        OfferApiClient.getInstance(this.activity).sendTrackingEvent("splashOptedOut", RequiredInfoManager.getInstance().getIdentifier(this.activity.adUnit), this.activity.offer.getImage().getUrl(), this.activity.offer.getImage().getWidth(), this.activity.offer.getImage().getHeight(), 0, 0);
        // The stored flag makes every later onCreate set result 4 and finish at once.
        SdkPreferences.getInstance().setOptOut(true);
        this.activity.setResult(4);
        this.activity.finish();
    }
}
