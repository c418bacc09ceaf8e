/*
 * Declares the binding for a store layout inflated from store_tml_button_layout, exposing its card
 * and button views and one StoreLayoutResponse item. A concrete subclass implements setItem to
 * apply the item to those views. Callers create it with inflate, which passes the default binding
 * component on to inflateWithComponent.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class StoreItemBinding2 extends ViewDataBinding {

    public final CardView cardView;
    public final Button button;

    /**
     * Value returned by getItem, so an implementation of setItem has to store its argument here
     * for getItem to reflect it.
     */
    @Bindable
    protected StoreLayoutResponse item;

    protected StoreItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.button = button;
    }

    public static StoreItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreItemBinding2 inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object dataBindingComponent) {
        // The generic result of inflateInternal is taken as this type, so the layout resource must
        // resolve to a StoreItemBinding2 implementation.
        return ViewDataBinding.inflateInternal(inflater, R.layout.store_tml_button_layout, parent, attachToParent, dataBindingComponent);
    }

    public abstract void setItem(@Nullable StoreLayoutResponse item);

    public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
        return item;
    }

}
