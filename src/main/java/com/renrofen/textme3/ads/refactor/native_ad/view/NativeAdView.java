/*
 * Concrete, instantiable form of the base ad view that adds no behaviour of its own.
 */
package com.renrofen.textme3.ads.refactor.native_ad.view;

import android.content.Context;
import android.util.AttributeSet;

public final class NativeAdView extends BaseNativeAdView {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
