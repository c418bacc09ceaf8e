/*
 * Data-binding adapters that pass an ad unit id, a background color and a call-to-action straight
 * to a NonNativeBanner320x50View, each doing nothing when the view is null.
 */
package com.renrofen.textme3.ui.adapters;

import androidx.databinding.BindingAdapter;

import com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse;

import kotlin.jvm.internal.Intrinsics;

public final class NonNativeBannerBindings {
    public static final NonNativeBannerBindings INSTANCE = new NonNativeBannerBindings();

    private NonNativeBannerBindings() {
    }

    /**
     * With a non-null view, a null adUnitId fails the checkNotNull call before setAdUnitId runs;
     * with a null view the id is never checked.
     */
    @BindingAdapter("bind:adUnitId")
    public static final void bindAdUnitId(NonNativeBanner320x50View adView, String adUnitId) {
        if (adView != null) {
            Intrinsics.checkNotNull(adUnitId);
            adView.setAdUnitId(adUnitId);
        }
    }

    @BindingAdapter("bind:backgroundColor")
    public static final void bindBackgroundColor(NonNativeBanner320x50View adView, int color) {
        if (adView != null) {
            adView.setBackgroundColor(color);
        }
    }

    @BindingAdapter("bind:cta")
    public static final void bindCta(NonNativeBanner320x50View adView, StoreCallToActionResponse cta) {
        if (adView != null) {
            adView.setCta(cta);
        }
    }
}
