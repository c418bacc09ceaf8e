/*
 * Bottom banner of the main screen: the constructor passes the base ad view the 320x50 banner
 * layout and the BOTTOM_BANNER ad unit type.
 */
package com.renrofen.textme3.ads.refactor.non_native.view.main;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

/**
 * Main Bottom Banner
 */
public final class MainBottomAdView extends BaseNonNativeAdView {

    /**
     * Public log tag whose value differs from the class name, so search logs for this string
     * rather than MainBottomAdView.
     */
    public static final String TAG = "BottomNavigationBanner";

    public static final Companion Companion = new Companion();

    public MainBottomAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.layout.non_native_banner_320x50_view2, BaseAdUnitId.AdUnitType.BOTTOM_BANNER);

    }

    public static final class Companion {
        private Companion() {
        }
    }

}
