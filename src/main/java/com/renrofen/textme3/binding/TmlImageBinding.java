/*
 * Abstract base for bindings of the store_tml_image layout. It keeps the single ImageView and the
 * bindable model, and subclasses such as the header binding implement setModel. The static inflate
 * methods inflate that layout through ViewDataBinding and return it as this type; the short form
 * uses the default binding component.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class TmlImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    /**
     * Written by subclasses in setModel and read in their binding pass.
     */
    @Bindable
    protected StoreLayoutResponse model;

    /**
     * The ImageView arrives already located by the subclass; localFieldCount passes through to
     * ViewDataBinding.
     */
    protected TmlImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    // <editor-fold defaultstate="collapsed" desc="Includes One Way Binding">
    public abstract void setModel(@Nullable StoreLayoutResponse model);
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Inflate / Factories">
    @NonNull
    public static TmlImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the app-wide default component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.store_tml_image; the cast holds only if that layout is generated into a
        // TmlImageBinding subclass.
        return (TmlImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.store_tml_image, root, attachToRoot, bindingComponent);
    }
    // </editor-fold>

}
