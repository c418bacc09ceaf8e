/*
 * Declares the bound view for a 320x50 store banner: one banner view plus a bindable store layout
 * item, inflated from the store_tml_ad_320x50 layout. A concrete subclass stores the item and
 * pushes its fields into the banner, and callers get an instance through inflate.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class AdBanner320x50Binding extends ViewDataBinding {
    /**
     * No setter or getter is declared here; the concrete subclass's setItem writes this field
     * directly.
     */
    @Bindable
    protected com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse mItem;

    @NonNull
    public final com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View banner;

    protected AdBanner320x50Binding(Object _bindingComponent, View _root, int _localFieldCount
        , com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View banner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
    }

    public static AdBanner320x50Binding inflate(LayoutInflater inflater,
            @Nullable  ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default binding component, which may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdBanner320x50Binding inflate(LayoutInflater inflater,
            @Nullable  ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AdBanner320x50Binding) ViewDataBinding.inflateInternal(inflater, R.layout.store_tml_ad_320x50,
                    root, attachToRoot,
                    bindingComponent);
    }
}
