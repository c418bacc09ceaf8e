package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Flurry MoPub mediation adapter's native ad renderer (an ad-service adapter that
 * no registry serves). Without the Flurry network adapter no Flurry native ad is ever loaded, so
 * this renderer supports no ad; it inflates the binder's layout when asked for a view.
 */
public class FlurryNativeAdRenderer implements MoPubAdRenderer<BaseNativeAd> {

    private final FlurryViewBinder viewBinder;

    public FlurryNativeAdRenderer(FlurryViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.staticViewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
        // No Flurry ad reaches a renderer that supports none.
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return false;
    }
}
