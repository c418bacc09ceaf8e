// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry): the older
// "formats" native ad API that MoPub's AdMob adapter (from the registry) calls, only those members.
// Ads are a service that is not rebuilt here: no native ad is ever loaded (every load reports no fill).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/** Shows a native ad's AdChoices icon. */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
