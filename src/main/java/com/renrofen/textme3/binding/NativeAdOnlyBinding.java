/*
 * Exposes the single NativeAdView of the non_native_keyboard_ad layout as a final field, with
 * factories that inflate the layout or bind to an existing root. Overloads without a component
 * supply DataBindingUtil's default and defer to deprecated overloads, which pass the fixed layout
 * id to ViewDataBinding.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.native_ad.view.NativeAdView;

/** The non_native_keyboard_ad layout's binding: its views. */
public abstract class NativeAdOnlyBinding extends ViewDataBinding {
    @NonNull
    public final NativeAdView adView;

    /**
     * A subclass passes the NativeAdView found in the inflated tree. _localFieldCount goes to the
     * base unchanged.
     */
    protected NativeAdOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NativeAdView adView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
    }

    @NonNull
    public static NativeAdOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true the ad view is attached to root at once; otherwise root only
        // lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NativeAdOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call with non_native_keyboard_ad as the layout id.
        return ViewDataBinding.<NativeAdOnlyBinding>inflateInternal(inflater, R.layout.non_native_keyboard_ad, root, attachToRoot, component);
    }

    @NonNull
    public static NativeAdOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout is inflated detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NativeAdOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the four-argument overload with no root and no attach.
        return ViewDataBinding.<NativeAdOnlyBinding>inflateInternal(inflater, R.layout.non_native_keyboard_ad, null, false, component);
    }

    public static NativeAdOnlyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NativeAdOnlyBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a non_native_keyboard_ad inflation for this cast to hold.
        return (NativeAdOnlyBinding) bind(component, view, R.layout.non_native_keyboard_ad);
    }
}
