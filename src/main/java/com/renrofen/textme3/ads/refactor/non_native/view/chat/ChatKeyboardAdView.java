/*
 * Ad view tied to the KEYBOARD ad unit type: its constructor passes the base class the 300x250
 * banner layout and that type, and adds nothing else.
 */
package com.renrofen.textme3.ads.refactor.non_native.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

public final class ChatKeyboardAdView extends BaseNonNativeAdView {
    public ChatKeyboardAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.layout.non_native_banner_300x250_view2, BaseAdUnitId.AdUnitType.KEYBOARD);

    }
}
