/*
 * Caps the splash image height at the measure view's height minus 45dp. For example, a height of
 * 1000px at density 2 gives 1000 − 90 = 910px.
 */
package com.draratix.android.sdk.activity;

import android.view.ViewTreeObserver;

class DraraTixSplashActivity$4$1$1 implements ViewTreeObserver.OnPreDrawListener {
    final DraraTixSplashActivity$4$1 parent;

    DraraTixSplashActivity$4$1$1(DraraTixSplashActivity$4$1 outer) {
        this.parent = outer;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // Removes itself first, so the cap is applied on only one pre-draw pass.
        this.parent.parent.activity.splashImage.getViewTreeObserver().removeOnPreDrawListener(this);
        this.parent.parent.activity.splashImage.setMaxHeight((int) (this.parent.parent.activity.measureView.getHeight() - (this.parent.parent.activity.getResources().getDisplayMetrics().density * 45.0f)));
        this.parent.parent.activity.splashImage.requestLayout();
        // Returning true lets the current draw go on, with the new layout requested for the next
        // pass.
        return true;
    }
}
