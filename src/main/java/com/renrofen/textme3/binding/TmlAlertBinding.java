/*
 * Declares the bound views of a store alert card from the store_tml_alert layout: the card, a
 * container layout, and three included layouts exposed as bindings for icon, title and footer. It
 * keeps the bindable store layout item and leaves setItem abstract, so a concrete subclass decides
 * how the item reaches the included bindings. getItem returns mItem as that subclass stored it.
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

public abstract class TmlAlertBinding extends ViewDataBinding {
    @Bindable
    protected com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse mItem;

    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    /**
     * Footer and title share the same text binding type; which text each one shows is decided by
     * the subclass.
     */
    @NonNull
    public final com.renrofen.textme3.binding.TextViewBinding footerBinding;
    @NonNull
    public final com.renrofen.textme3.binding.TmlImageviewBinding iconBinding;
    @NonNull
    public final com.renrofen.textme3.binding.TextViewBinding titleBinding;
    @NonNull
    public final android.widget.RelativeLayout container;

    protected TmlAlertBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView, com.renrofen.textme3.binding.TextViewBinding footerBinding, com.renrofen.textme3.binding.TmlImageviewBinding iconBinding, com.renrofen.textme3.binding.TextViewBinding titleBinding, android.widget.RelativeLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.footerBinding = footerBinding;
        this.iconBinding = iconBinding;
        this.titleBinding = titleBinding;
        this.container = container;
    }

    /**
     * getItem reads only mItem, so an implementation has to store the item there for getItem to
     * return it.
     */
    public abstract void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item);

    public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
        return mItem;
    }

    public static TmlAlertBinding inflate(LayoutInflater inflater,
            @Nullable  ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default binding component, which may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlAlertBinding inflate(LayoutInflater inflater,
            @Nullable  ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TmlAlertBinding) ViewDataBinding.inflateInternal(inflater, R.layout.store_tml_alert,
                    root, attachToRoot,
                    bindingComponent);
    }
}
