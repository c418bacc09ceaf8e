/*
 * Abstract data-binding base for the promo banner layout. It holds the header and footer included
 * bindings, two text views and the container, and keeps the bindable item for getItem. It inflates
 * the layout through data binding, and a generated subclass supplies setItem.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class PromoBannerBinding extends ViewDataBinding {

    public final TextViewBinding header;
    @Bindable
    protected com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item;
    public final TextView subtitleView;
    public final TextView titleView;
    public final ConstraintLayout container;
    public final TextViewBinding footer;

    protected PromoBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextViewBinding header, TextView subtitleView, TextView titleView, TextViewBinding footer, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.footer = footer;
        this.container = container;
    }

    public abstract void setItem(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item);

    public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
        return item;
    }

    /**
     * Uses the app-wide default binding component, which is null unless one was set with
     * DataBindingUtil.setDefaultComponent.
     */
    public static PromoBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PromoBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the promo banner layout and returns its generated binding as
        // this type.
        return ViewDataBinding.<PromoBannerBinding>inflateInternal(inflater, R.layout.store_tml_promo_banner, root, attachToRoot, component);
    }

}
