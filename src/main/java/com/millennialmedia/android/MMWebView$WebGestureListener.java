/*
 * Turns confirmed single taps on an MMWebView into tap events for its ad, holding the view only
 * weakly so the listener never keeps it alive.
 */
package com.millennialmedia.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

class MMWebView$WebGestureListener
        extends GestureDetector.SimpleOnGestureListener {
    WeakReference<MMWebView> webViewRef;

    public MMWebView$WebGestureListener(MMWebView view) {
        this.webViewRef = new WeakReference<>(view);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        MMWebView webView = this.webViewRef.get();
        if (webView != null) {
            MMSDK$Event.tapped(MMAdImplController.getAdImpl(webView.adImplId));
        }
        // Returning false leaves the tap unconsumed.
        return false;
    }
}
