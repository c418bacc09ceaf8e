/*
 * Abstract binding for the tml_big_list layout: it holds twelve final references and the current
 * layout-response object in mObj. Four of them are bindings of nested layouts rather than views,
 * so the widgets inside those are reached through them. All inflate overloads resolve to
 * inflateInternal with R.layout.tml_big_list, and both bind overloads resolve to the base bind
 * with that id. getObj returns whatever a subclass's setObj stored.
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
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

/** The tml_big_list layout's binding: its views and variables. */
public abstract class TmlBigListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardview;
    /**
     * description and title are TmlTextviewBinding objects, not views, so their widgets are
     * reached through their own fields or root. Since the two share a type, swapping them in the
     * constructor still compiles.
     */
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding description;
    @NonNull
    public final android.widget.ImageView iconContainer;
    @NonNull
    public final android.widget.ProgressBar loader;
    /**
     * promoBadge, promoRibbonEnd and promoRibbonStart are all TextView, another group the
     * constructor cannot tell apart by type.
     */
    @NonNull
    public final android.widget.TextView promoBadge;
    @NonNull
    public final android.widget.TextView promoRibbonEnd;
    @NonNull
    public final android.widget.TextView promoRibbonStart;
    /**
     * promoValueContainer and valueContainer are both TmlPriceContainerBinding, so they are
     * likewise interchangeable to the compiler.
     */
    @NonNull
    public final com.renrofen.tml.databinding.TmlPriceContainerBinding promoValueContainer;
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding title;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topContainer;
    @NonNull
    public final com.renrofen.tml.databinding.TmlPriceContainerBinding valueContainer;
    @NonNull
    public final android.view.View valueSpacer;

    @Bindable
    protected com.renrofen.tml.data.local.model.page.TMLLayoutResponse mObj;

    /**
     * Twelve arguments in field order. The order is the only check for same-typed neighbours, so a
     * subclass must pass them exactly as listed.
     */
    protected TmlBigListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView cardview
            , com.renrofen.tml.databinding.TmlTextviewBinding description
            , android.widget.ImageView iconContainer
            , android.widget.ProgressBar loader
            , android.widget.TextView promoBadge
            , android.widget.TextView promoRibbonEnd
            , android.widget.TextView promoRibbonStart
            , com.renrofen.tml.databinding.TmlPriceContainerBinding promoValueContainer
            , com.renrofen.tml.databinding.TmlTextviewBinding title
            , androidx.constraintlayout.widget.ConstraintLayout topContainer
            , com.renrofen.tml.databinding.TmlPriceContainerBinding valueContainer
            , android.view.View valueSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardview = cardview;
        this.description = description;
        this.iconContainer = iconContainer;
        this.loader = loader;
        this.promoBadge = promoBadge;
        this.promoRibbonEnd = promoRibbonEnd;
        this.promoRibbonStart = promoRibbonStart;
        this.promoValueContainer = promoValueContainer;
        this.title = title;
        this.topContainer = topContainer;
        this.valueContainer = valueContainer;
        this.valueSpacer = valueSpacer;
    }

    /**
     * Abstract, so the effect of setting obj is up to the concrete binding.
     */
    public abstract void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj);

    @Nullable
    public com.renrofen.tml.data.local.model.page.TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlBigListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component overload; attachToRoot true adds the inflated view to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlBigListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TmlBigListBinding>inflateInternal(inflater, R.layout.tml_big_list, root, attachToRoot, component);
    }

    @NonNull
    public static TmlBigListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlBigListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached; the caller adds the returned root to a view group.
        return ViewDataBinding.<TmlBigListBinding>inflateInternal(inflater, R.layout.tml_big_list, null, false, component);
    }

    public static TmlBigListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlBigListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from tml_big_list.
        return (TmlBigListBinding) bind(component, view, R.layout.tml_big_list);
    }
}
