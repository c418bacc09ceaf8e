/*
 * Top banner for a chat discussion: the constructor selects the 320x50 layout and the
 * TOP_DISCUSSION_BANNER ad unit type, then labels the view, while the companion can set the tag
 * held by the base class's companion.
 */
package com.renrofen.textme3.ads.refactor.non_native.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

/**
 * Chat / Discussion Top
 */
public final class ChatTopDiscussionAdView extends BaseNonNativeAdView {

    public static final Companion Companion = new Companion();

    public ChatTopDiscussionAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.layout.non_native_banner_320x50_view2, BaseAdUnitId.AdUnitType.TOP_DISCUSSION_BANNER);
        // Runs after the base constructor and calls the inherited instance setTag, not the
        // companion's setter below.
        setTag("ChatTopDiscussionAdView");
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setTag(String value) {
            BaseNonNativeAdView.Companion.setTAG(value);
        }
    }

}
