/*
 * Binding type for medium_rectangle_ad_layout. It declares no view fields, so callers work with
 * the root view alone. They obtain it by inflating the layout through an inflate overload or by
 * wrapping an existing root with bind. The overloads that take no component use DataBindingUtil's
 * default component.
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

/** The medium_rectangle_ad_layout layout's binding: its views. */
public abstract class ChatMediumRectAdBinding extends ViewDataBinding {

    /**
     * Only forwards the component, root and field count; there are no views to store.
     */
    protected ChatMediumRectAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Uses root for layout parameters; attaches only when attachToRoot is true.
     */
    @NonNull
    public static ChatMediumRectAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatMediumRectAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChatMediumRectAdBinding>inflateInternal(inflater, R.layout.medium_rectangle_ad_layout, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent.
     */
    @NonNull
    public static ChatMediumRectAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatMediumRectAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ChatMediumRectAdBinding>inflateInternal(inflater, R.layout.medium_rectangle_ad_layout, null, false, component);
    }

    /**
     * Wraps an already inflated view, which should be the root of medium_rectangle_ad_layout.
     */
    public static ChatMediumRectAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatMediumRectAdBinding bind(@NonNull View view, @Nullable Object component) {
        return (ChatMediumRectAdBinding) bind(component, view, R.layout.medium_rectangle_ad_layout);
    }
}
