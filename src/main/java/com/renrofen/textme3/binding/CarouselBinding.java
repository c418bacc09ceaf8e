/*
 * Declares the typed view holder for the store carousel layout. It exposes the tab strip, the
 * content container and the pager as public final views, and it holds one bindable layout-response
 * item. Concrete subclasses fill these fields through the protected constructor. The static
 * inflate methods create an instance by inflating R.layout.store_tml_carousel through the data
 * binding machinery.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.CarouselViewPager;

public abstract class CarouselBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CarouselViewPager viewPager;

    // variables
    @Bindable
    protected com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item;

    protected CarouselBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            TabLayout tabLayout,
            LinearLayout contentLayout,
            CarouselViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
    }

    public static CarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers do not have to supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the general ViewDataBinding type, so this cast depends on the
        // inflated layout being bound to a CarouselBinding subclass.
        return (CarouselBinding) inflateInternal(inflater, R.layout.store_tml_carousel, root, attachToRoot, component);
    }
}
