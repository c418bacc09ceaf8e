/*
 * Medium rectangle ad for the call log: it hands the base ad view the 300x250 banner layout and
 * the CALL_LOG_RECTANGLE ad unit type, with no behaviour of its own.
 */
package com.renrofen.textme3.ads.refactor.non_native.view.calllog;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

public final class CallLogMediumRectAdView extends BaseNonNativeAdView {

    public CallLogMediumRectAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.layout.non_native_banner_300x250_view2, BaseAdUnitId.AdUnitType.CALL_LOG_RECTANGLE);
    }
}
