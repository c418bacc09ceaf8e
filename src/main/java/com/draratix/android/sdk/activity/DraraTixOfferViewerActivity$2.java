/*
 * WebView client for the offer page. Each time a page finishes loading, it logs the event and has
 * the activity call the bridge's init function inside that page.
 */
package com.draratix.android.sdk.activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DraraTixOfferViewerActivity$2 extends WebViewClient {
    final DraraTixOfferViewerActivity activity;

    DraraTixOfferViewerActivity$2(DraraTixOfferViewerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Log.d(DraraTixOfferViewerActivity.getLogTag(), "onPageFinished");
        activity.injectJavascriptInit(webView);
    }

}
