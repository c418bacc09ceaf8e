/*
 * Adapts a banner load so the HTML passed in the local extras under "OXhtml" reaches the parent
 * MraidBanner as the server extra "html-response-body"; invalidation just defers to the parent.
 */
package com.mopub.mraid;

import android.content.Context;

import com.mopub.mobileads.CustomEventBanner;

import java.util.HashMap;
import java.util.Map;

/**
 * Mraid封装类
 *
 */

public class MraidBannerHelper extends MraidBanner {

    public static final String TAG = "MraidBannerHelper";

    public MraidBannerHelper() {
    }

    @Override
    protected void loadBanner(Context context, CustomEventBanner.CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // A new map is built so the caller's serverExtras is never modified.
        Map<String, String> newServerExtras = new HashMap<String, String>();
        //将HTML存入serveerExtras map中
        newServerExtras.put("html-response-body", (String) localExtras.get("OXhtml"));
        // Copied after the put, so a "html-response-body" already present in serverExtras replaces
        // the local HTML.
        newServerExtras.putAll(serverExtras);
        super.loadBanner(context, customEventBannerListener, localExtras, newServerExtras);
    }

    @Override
    protected void onInvalidate() {
        super.onInvalidate();
    }

}
