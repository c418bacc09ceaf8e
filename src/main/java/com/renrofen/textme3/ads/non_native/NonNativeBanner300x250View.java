/*
 * Gives the shared banner base a 300x250 layout and the matching Amazon bid size, and logs the
 * MoPub initialization event before handing it to the base handler.
 */
package com.renrofen.textme3.ads.non_native;

import android.content.Context;
import android.util.AttributeSet;

import timber.log.Timber;

import com.amazon.device.ads.DTBAdSize;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;

/**
 * Simple non-native banner view that supports banner ads of 300x250
 */
public final class NonNativeBanner300x250View extends BaseNonNativeBannerView {

    public NonNativeBanner300x250View(Context context, AttributeSet attrs) {
        super(R.layout.non_native_banner_300x250_view, context, attrs);
    }

    @Override
    public DTBAdSize getAmazonDTBSize(String slotUUID) {
        // Pairs the caller's slot UUID with the same 300x250 size as the layout passed to the
        // constructor.
        return new DTBAdSize(300, 250, slotUUID);
    }

    @Subscribe
    @Override
    public void onMoPubSDKInitializedEvent(MoPubSDKInitializedEvent moPubSDKInitializedEvent) {
        Timber.d("onMoPubSDKInitializedEvent");
        super.onMoPubSDKInitializedEvent(moPubSDKInitializedEvent);
    }
}
