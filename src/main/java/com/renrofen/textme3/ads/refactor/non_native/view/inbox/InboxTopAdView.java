/*
 * Top banner for the inbox, configured only through its constructor, which passes the base ad view
 * the 320x50 banner layout and the INBOX_TOP_BANNER ad unit type.
 */
package com.renrofen.textme3.ads.refactor.non_native.view.inbox;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

public final class InboxTopAdView extends BaseNonNativeAdView {
    public InboxTopAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.layout.non_native_banner_320x50_view2, BaseAdUnitId.AdUnitType.INBOX_TOP_BANNER);

    }
}
