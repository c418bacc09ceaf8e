/*
 * Base type for a binding over one TextView that holds a StoreLayoutResponse as its pack variable.
 * Subclasses implement setPack and the binding itself, and the static inflate methods build one
 * from store_tml_text_layout.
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
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class TextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;
    @Bindable
    protected StoreLayoutResponse mPack;

    protected TextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    public abstract void setPack(@Nullable StoreLayoutResponse pack);

    public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getPack() {
        return mPack;
    }

    @NonNull
    public static TextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while R.layout.store_tml_text_layout is declared as a data-binding layout
        // of this type.
        return (TextLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_tml_text_layout, root, attachToRoot, bindingComponent);
    }
}
