/*
 * Renders MoPub video native ads through the parent renderer, then makes the bound media layout
 * visible. The binder is kept so that the media layout id can be looked up after each render.
 */
package com.mopub.nativeads;

import android.view.View;

public class TextMeMoPubVideoNativeAdRenderer extends MoPubVideoNativeAdRenderer {

    private final MediaViewBinder _mediaViewBinder;

    public TextMeMoPubVideoNativeAdRenderer(final MediaViewBinder viewBinder) {
        super(viewBinder);
        _mediaViewBinder = viewBinder;
    }

    @Override
    public void renderAdView(View view, VideoNativeAd videoNativeAd) {
        super.renderAdView(view, videoNativeAd);

        final MediaLayout mediaView = view.findViewById(_mediaViewBinder.mediaLayoutId);
        // Views without a media layout are left unchanged.
        if (mediaView != null) {
            mediaView.setVisibility(View.VISIBLE);
        }
    }
}
