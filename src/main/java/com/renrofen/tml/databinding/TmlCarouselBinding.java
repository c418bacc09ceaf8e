/*
 * Abstract binding for the tml_carousel layout: it holds the dot tabs, the content LinearLayout
 * and the pager, plus the current layout-response object in mObj. All inflate overloads resolve to
 * inflateInternal with R.layout.tml_carousel, and both bind overloads resolve to the base bind
 * with that id. getObj returns what a subclass's setObj stored.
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

/** The tml_carousel layout's binding: its views. */
public abstract class TmlCarouselBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout carouselDots;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    /**
     * The pager type comes from the com.renrofen.textme3 package, not from com.renrofen.tml.
     */
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.CarouselViewPager viewPager;

    @Bindable
    protected com.renrofen.tml.data.local.model.page.TMLLayoutResponse mObj;

    /**
     * Views arrive in field order; the three have distinct types, so a mix-up fails to compile.
     */
    protected TmlCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.tabs.TabLayout carouselDots
            , android.widget.LinearLayout contentLayout
            , com.renrofen.textme3.ui.custom.view.CarouselViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carouselDots = carouselDots;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
    }

    /**
     * Abstract; the concrete binding decides what setting obj does.
     */
    public abstract void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj);

    @Nullable
    public com.renrofen.tml.data.local.model.page.TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component overload; attachToRoot true adds the inflated view to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TmlCarouselBinding>inflateInternal(inflater, R.layout.tml_carousel, root, attachToRoot, component);
    }

    @NonNull
    public static TmlCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached; the caller adds the returned root to a view group.
        return ViewDataBinding.<TmlCarouselBinding>inflateInternal(inflater, R.layout.tml_carousel, null, false, component);
    }

    public static TmlCarouselBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlCarouselBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from tml_carousel.
        return (TmlCarouselBinding) bind(component, view, R.layout.tml_carousel);
    }
}
