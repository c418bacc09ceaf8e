// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry): the older
// "formats" native ad API that MoPub's AdMob adapter (from the registry) calls, only those members.
// Ads are a service that is not rebuilt here: no native ad is ever loaded (every load reports no fill).
package com.google.android.gms.ads.formats;

import android.net.Uri;

/** A native ad's parts. */
public abstract class NativeAd {
    /** An image of a native ad (its icon or one of its pictures). */
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
