/*
 * In-call banner: the constructor gives the base ad view the 320x50 banner layout and the
 * INCALL_BANNER ad unit type.
 */
package com.renrofen.textme3.ads.refactor.non_native.view.incall;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

/**
 * InCall Banner
 */
public final class InCallAdView extends BaseNonNativeAdView {

    /**
     * Private, so unlike the public TAG constants of the call log and main bottom views it can't
     * be read from outside this class.
     */
    private static final String TAG = "InCallAdView";

    public static final Companion Companion = new Companion();

    public InCallAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.layout.non_native_banner_320x50_view2, BaseAdUnitId.AdUnitType.INCALL_BANNER);

    }

    public static final class Companion {
        private Companion() {
        }
    }

}
