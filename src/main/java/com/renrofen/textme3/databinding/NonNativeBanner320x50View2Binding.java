/*
 * Binds the non_native_banner_320x50_view2 layout: its ConstraintLayout background, a Button and a
 * NativeAdView of the app's ad package. The static inflate and bind methods are the only way to
 * get an instance. Both hand R.layout.non_native_banner_320x50_view2 to ViewDataBinding, and the
 * protected constructor sets each final field once.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The non_native_banner_320x50_view2 layout's binding: its views. */
public abstract class NonNativeBanner320x50View2Binding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout adviewBackground;
    /**
     * No listener is set here; any click behaviour comes from the code holding the binding.
     */
    @NonNull
    public final android.widget.Button adviewRemoveAdBtn;
    @NonNull
    public final com.renrofen.textme3.ads.refactor.native_ad.view.NativeAdView nativeAdView;

    protected NonNativeBanner320x50View2Binding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout adviewBackground
            , android.widget.Button adviewRemoveAdBtn
            , com.renrofen.textme3.ads.refactor.native_ad.view.NativeAdView nativeAdView) {
        // ViewDataBinding receives the component, root and local field count first, then the views
        // are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.adviewBackground = adviewBackground;
        this.adviewRemoveAdBtn = adviewRemoveAdBtn;
        this.nativeAdView = nativeAdView;
    }

    /**
     * Default component; root lends layout parameters, and attachToRoot true also adds the view to
     * root.
     */
    @NonNull
    public static NonNativeBanner320x50View2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NonNativeBanner320x50View2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NonNativeBanner320x50View2Binding>inflateInternal(inflater, R.layout.non_native_banner_320x50_view2, root, attachToRoot, component);
    }

    /**
     * No parent and no attaching, so the caller decides where the root view goes.
     */
    @NonNull
    public static NonNativeBanner320x50View2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NonNativeBanner320x50View2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NonNativeBanner320x50View2Binding>inflateInternal(inflater, R.layout.non_native_banner_320x50_view2, null, false, component);
    }

    /**
     * Expects a view inflated from non_native_banner_320x50_view2, since the binding is chosen by
     * that layout id.
     */
    public static NonNativeBanner320x50View2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NonNativeBanner320x50View2Binding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding builds the binding for the layout id, and it is cast to this class.
        return (NonNativeBanner320x50View2Binding) bind(component, view, R.layout.non_native_banner_320x50_view2);
    }
}
