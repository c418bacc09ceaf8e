/*
 * Close-button handler: records the cancel through cancelSplash, then finishes the activity,
 * because cancelSplash does not finish.
 */
package com.draratix.android.sdk.activity;

import android.view.View;

class DraraTixSplashActivity$1 implements View.OnClickListener {
    final DraraTixSplashActivity activity;

    DraraTixSplashActivity$1(DraraTixSplashActivity outer) {
        this.activity = outer;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.cancelSplash();
        this.activity.finish();
    }
}
