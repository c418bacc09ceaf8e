package tv.melsadex.adapter.mopub;

import android.content.Context;

import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeImageHelper;

import java.util.ArrayList;
import java.util.List;

import tv.melsadex.sdk.android.AdFailedReason;
import tv.melsadex.sdk.android.infeed.AdPlacementListener;
import tv.melsadex.sdk.android.infeed.NativeAd;

/**
 * Bridges Melsadex placement callbacks and the native ad wrapper to the MoPub listener.
 */
public class NativeAdListener implements MelsadexNativeAd.Listener, AdPlacementListener {

    private MelsadexNativeAd melsadexAd;
    private CustomEventNative.CustomEventNativeListener listener;
    private Context context;

    public NativeAdListener(final Context context, final CustomEventNative.CustomEventNativeListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onNativeAdReceived(NativeAd nativeAd) {
        // No reference is kept here; the wrapper reports back through onAdLoaded or onAdFailed.
        new MelsadexNativeAd(nativeAd, this);
    }

    @Override
    public void onAdFailed(AdFailedReason reason) {
        listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onAdLoaded(MelsadexNativeAd ad) {
        this.melsadexAd = ad;
        final List<String> imageUrls = new ArrayList<>();
        // The icon URL may be null when the ad has none; it is then left out of the list.
        if (ad.getIconUrl() != null) {
            imageUrls.add(ad.getIconUrl());
        }
        imageUrls.add(ad.getMainImageUrl());
        loadImages(context, imageUrls);
    }

    @Override
    public void onAdFailed(String errorMessage) {
        listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onAdLoaded() {
        // An impression is reported when the placement signals it has loaded; the ad must already
        // have been set by onAdLoaded(MelsadexNativeAd).
        this.melsadexAd.reportImpression();
    }

    @Override
    public void onAdClosed() {
        // Closing the ad is reported to MoPub as a click.
        this.melsadexAd.reportClick();
    }

    private void loadImages(final Context context, final List<String> urls) {
        NativeImageHelper.preCacheImages(context, urls, new NativeImageHelper.ImageListener() {
            @Override
            public void onImagesCached() {
                // Success is reported only when an ad was set beforehand.
                if (melsadexAd != null) {
                    listener.onNativeAdLoaded(melsadexAd);
                }
            }

            @Override
            public void onImagesFailedToCache(final NativeErrorCode errorCode) {
                listener.onNativeAdFailed(errorCode);
            }
        });
    }
}
