/*
 * Binding type for the chat_bottom_ad_banner layout. It declares no view fields, so the root view
 * is the only view it exposes. Callers get an instance by inflating the layout with one of the
 * inflate overloads or by wrapping an existing root with bind. The overloads without a component
 * pass on to DataBindingUtil's default component.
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

/** The chat_bottom_ad_banner layout's binding: its views. */
public abstract class ChatBottomAdBannerBinding extends ViewDataBinding {

    /**
     * Only forwards the component, root and observed field count to ViewDataBinding, since there
     * are no views to store.
     */
    protected ChatBottomAdBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Uses root for layout parameters and adds the tree to it only when attachToRoot is true.
     */
    @NonNull
    public static ChatBottomAdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatBottomAdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChatBottomAdBannerBinding>inflateInternal(inflater, R.layout.chat_bottom_ad_banner, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent for layout parameters.
     */
    @NonNull
    public static ChatBottomAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatBottomAdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ChatBottomAdBannerBinding>inflateInternal(inflater, R.layout.chat_bottom_ad_banner, null, false, component);
    }

    /**
     * Wraps a view that is already inflated; it should be the root of chat_bottom_ad_banner.
     */
    public static ChatBottomAdBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatBottomAdBannerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ChatBottomAdBannerBinding) bind(component, view, R.layout.chat_bottom_ad_banner);
    }
}
