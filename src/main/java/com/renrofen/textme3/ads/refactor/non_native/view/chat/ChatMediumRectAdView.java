/*
 * Medium rectangle ad for a chat discussion, set up entirely in the constructor, which gives the
 * base ad view the 300x250 banner layout and the DISCUSSION_RECTANGLE ad unit type.
 */
package com.renrofen.textme3.ads.refactor.non_native.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

/**
 * Chat / Discussion / Medium Rectangle
 */
public final class ChatMediumRectAdView extends BaseNonNativeAdView {

    public ChatMediumRectAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.layout.non_native_banner_300x250_view2, BaseAdUnitId.AdUnitType.DISCUSSION_RECTANGLE);
    }
}
