/*
 * Declares the data-binding class for the store_tml_big_list layout: it holds the mapped child
 * views and included panel bindings as final fields and keeps the bound StoreLayoutResponse in
 * mItem. A concrete subclass implements setItem to store the item and update the views. The static
 * inflate methods create the binding from that layout with either the default or a given
 * component.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class TmlBigListBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setItem; getItem reads it back, and it stays null until an item is
     * set.
     */
    @Bindable
    protected StoreLayoutResponse mItem;
    public final CardView card;
    public final TextViewBinding view;
    public final ImageView iconView;
    public final ProgressBar loader;
    public final TextView titleView;
    public final TextView ribbonEndView;
    public final TextView ribbonStartView;
    public final CardTextBinding offer;
    public final RootViewBinding separator;
    public final TextViewBinding details;
    public final ConstraintLayout container;
    public final CardTextBinding price;
    public final View valueSpacer;

    /**
     * The views arrive already cast from the mapped bindings array; _localFieldCount tells
     * ViewDataBinding how many observable slots to reserve.
     */
    protected TmlBigListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView card
        , TextViewBinding view
        , ImageView iconView
        , ProgressBar loader
        , TextView titleView
        , TextView ribbonEndView
        , TextView ribbonStartView
        , CardTextBinding offer
        , RootViewBinding separator
        , TextViewBinding details
        , ConstraintLayout container
        , CardTextBinding price
        , View valueSpacer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.view = view;
        this.iconView = iconView;
        this.loader = loader;
        this.titleView = titleView;
        this.ribbonEndView = ribbonEndView;
        this.ribbonStartView = ribbonStartView;
        this.offer = offer;
        this.separator = separator;
        this.details = details;
        this.container = container;
        this.price = price;
        this.valueSpacer = valueSpacer;
    }

    /**
     * Uses the app-wide default binding component set through DataBindingUtil.
     */
    public static TmlBigListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TmlBigListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // This always inflates R.layout.store_tml_big_list, whatever the caller passes, with the given
        // component.
        return ViewDataBinding.<TmlBigListBinding>inflateInternal(inflater, R.layout.store_tml_big_list, root, attachToRoot, component);
    }

    /**
     * The implementation is expected to store the item in mItem and schedule a rebind.
     */
    public abstract void setItem(StoreLayoutResponse Item);

    /**
     * Returns the last item passed to setItem, or null before any was set.
     */
    public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
        return mItem;
    }
}
