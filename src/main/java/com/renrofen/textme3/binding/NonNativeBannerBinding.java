/*
 * Holds a single NonNativeBanner320x50View reference, set once through the constructor by a
 * subclass such as InboxNonNativeBannerBinding, for a layout that shows one banner.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View;

public abstract class NonNativeBannerBinding extends ViewDataBinding {

    public final NonNativeBanner320x50View nonNativeBanner;

    protected NonNativeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, NonNativeBanner320x50View nonNativeBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nonNativeBanner = nonNativeBanner;
    }
}
