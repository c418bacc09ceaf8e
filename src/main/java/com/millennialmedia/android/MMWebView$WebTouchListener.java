/*
 * Decides whether each touch on a weakly held MMWebView is swallowed before the view handles it.
 */
package com.millennialmedia.android;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

class MMWebView$WebTouchListener
        implements View.OnTouchListener {
    WeakReference<MMWebView> webViewRef;

    MMWebView$WebTouchListener(MMWebView view) {
        this.webViewRef = new WeakReference<>(view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MMWebView webView = this.webViewRef.get();
        // Move events are consumed unless the web view says otherwise.
        boolean result = event.getAction() == 2;
        // If the view was collected, a move still returns true; other actions always return false.
        if (webView != null) {
            result = result && webView.consumesMoveEvents();
        }
        return result;
    }
}
