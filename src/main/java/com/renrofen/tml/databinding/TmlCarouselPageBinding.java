/*
 * Abstract binding for the tml_carousel_page layout: a single RecyclerView, carouselPage, plus the
 * current layout-response object in mObj. The inflate overloads resolve to inflateInternal with
 * R.layout.tml_carousel_page, and the bind overloads resolve to the base bind with that id. getObj
 * returns what a subclass's setObj stored.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;

/** The tml_carousel_page layout's binding: its views. */
public abstract class TmlCarouselPageBinding extends ViewDataBinding {
    /**
     * The layout's one exposed view; no adapter or layout manager is set on it here.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView carouselPage;

    @Bindable
    protected com.renrofen.tml.data.local.model.page.TMLLayoutResponse mObj;

    protected TmlCarouselPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView carouselPage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carouselPage = carouselPage;
    }

    public abstract void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj);

    @Nullable
    public com.renrofen.tml.data.local.model.page.TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlCarouselPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component overload; attachToRoot true adds the inflated view to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlCarouselPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TmlCarouselPageBinding>inflateInternal(inflater, R.layout.tml_carousel_page, root, attachToRoot, component);
    }

    @NonNull
    public static TmlCarouselPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlCarouselPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached; the caller adds the returned root to a view group.
        return ViewDataBinding.<TmlCarouselPageBinding>inflateInternal(inflater, R.layout.tml_carousel_page, null, false, component);
    }

    public static TmlCarouselPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlCarouselPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from tml_carousel_page.
        return (TmlCarouselPageBinding) bind(component, view, R.layout.tml_carousel_page);
    }
}
