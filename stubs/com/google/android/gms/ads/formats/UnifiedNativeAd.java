// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry): the older
// "formats" native ad API that MoPub's AdMob adapter (from the registry) calls, only those members.
// Ads are a service that is not rebuilt here: no native ad is ever loaded (every load reports no fill).
package com.google.android.gms.ads.formats;

import java.util.List;

/** A loaded native ad and its assets. */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract void cancelUnconfirmedClick();

    public abstract void destroy();

    /** Told when a native ad load succeeds. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
