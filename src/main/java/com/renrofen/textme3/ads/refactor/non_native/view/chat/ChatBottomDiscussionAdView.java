/*
 * Bottom banner for a chat discussion: the two-argument constructor, the form used for XML
 * inflation, passes the base view the 320x50 banner layout and the DISCUSSION_BANNER ad unit type,
 * and everything else is inherited.
 */
package com.renrofen.textme3.ads.refactor.non_native.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

/**
 * Chat / Discussion Bottom
 */
public final class ChatBottomDiscussionAdView extends BaseNonNativeAdView {

    public ChatBottomDiscussionAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.layout.non_native_banner_320x50_view2, BaseAdUnitId.AdUnitType.DISCUSSION_BANNER);
    }
}
