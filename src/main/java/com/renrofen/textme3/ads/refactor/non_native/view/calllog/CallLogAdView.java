/*
 * Call log banner view: the constructor fixes the inherited ad view to the 320x50 banner layout
 * and the CALL_LOG ad unit type, so inflating it from XML needs only the context and attributes.
 */
package com.renrofen.textme3.ads.refactor.non_native.view.calllog;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

/**
 * Call Log
 */
public final class CallLogAdView extends BaseNonNativeAdView {

    public static final String TAG = "CallLogAdView";

    public static final Companion Companion = new Companion();

    public CallLogAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.layout.non_native_banner_320x50_view2, BaseAdUnitId.AdUnitType.CALL_LOG);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
