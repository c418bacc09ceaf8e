/*
 * Callbacks a placement uses to report a load, a failure, a received native ad and the ad being
 * closed.
 */
package tv.melsadex.sdk.android.infeed;

import tv.melsadex.sdk.android.AdFailedReason;

public interface AdPlacementListener {
   void onAdClosed();

   void onAdFailed(AdFailedReason reason);

   void onAdLoaded();

   void onNativeAdReceived(NativeAd nativeAd);
}
