/*
 * Declares the bound views of a basic store list row from the store_tml_basic_list layout: a card,
 * an icon, a title text, and two included layouts exposed as their own bindings for header and
 * footer. The row holds a bindable store layout item. setItem is left abstract, so a concrete
 * subclass decides how the item reaches these views, and getItem returns whatever that subclass
 * stored in mItem.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class BasicListBinding extends ViewDataBinding {
    @Bindable
    protected com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse mItem;

    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    /**
     * Included layouts come as binding objects, so their views are reached through these objects
     * rather than as direct fields here.
     */
    @NonNull
    public final com.renrofen.textme3.binding.RootViewBinding footerBinding;
    @NonNull
    public final com.renrofen.textme3.binding.TextViewBinding headerBinding;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final TextView title;

    protected BasicListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title, android.widget.ImageView icon, androidx.cardview.widget.CardView cardView, com.renrofen.textme3.binding.RootViewBinding footerBinding, com.renrofen.textme3.binding.TextViewBinding headerBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
        this.cardView = cardView;
        this.footerBinding = footerBinding;
        this.headerBinding = headerBinding;
    }

    /**
     * getItem reads only mItem, so an implementation must write mItem for getItem to return the
     * new item.
     */
    public abstract void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item);

    public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
        return mItem;
    }

    public static BasicListBinding inflate(LayoutInflater inflater,
            @Nullable  ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BasicListBinding inflate(LayoutInflater inflater,
            @Nullable  ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot goes straight to the inflater; with a null root the row comes back
        // unattached.
        return (BasicListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.store_tml_basic_list,
                    root, attachToRoot,
                    bindingComponent);
    }
}
