/*
 * Holds typed references to the views of the tml_cta_card layout and one bindable
 * TMLLayoutResponse, and offers static factories that either inflate that layout or attach to an
 * already inflated view. Every factory ends in a ViewDataBinding helper given
 * R.layout.tml_cta_card, and its result is returned as this abstract type. The concrete instance
 * implements setObj, which stores the model that getObj reads back.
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

/** The tml_cta_card layout's binding: its views and variables. */
public abstract class TmlCtaCardBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardview;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton closeButton;
    /**
     * description and title are bindings of included layouts, not views, so their widgets are
     * reached one level down through the nested binding.
     */
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding description;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton footerButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding title;

    /**
     * Stored by the subclass's setObj implementation and returned unchanged by getObj.
     */
    @Bindable
    protected com.renrofen.tml.data.local.model.page.TMLLayoutResponse mObj;

    /**
     * _localFieldCount goes straight to ViewDataBinding, where it sizes the table of observed
     * fields; each view argument is kept in the public final field of the same name.
     */
    protected TmlCtaCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView cardview
            , androidx.appcompat.widget.AppCompatImageButton closeButton
            , com.renrofen.tml.databinding.TmlTextviewBinding description
            , androidx.appcompat.widget.AppCompatButton footerButton
            , androidx.constraintlayout.widget.ConstraintLayout rootContainer
            , com.renrofen.tml.databinding.TmlTextviewBinding title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardview = cardview;
        this.closeButton = closeButton;
        this.description = description;
        this.footerButton = footerButton;
        this.rootContainer = rootContainer;
        this.title = title;
    }

    public abstract void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj);

    @Nullable
    public com.renrofen.tml.data.local.model.page.TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlCtaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the app-wide default DataBindingComponent, which is null unless one was installed
        // through DataBindingUtil, and forwards to the overload that inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlCtaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout parameters for the card's root even when attachToRoot is
        // false; only attachToRoot decides whether the card is added to it.
        return ViewDataBinding.<TmlCtaCardBinding>inflateInternal(inflater, R.layout.tml_cta_card, root, attachToRoot, component);
    }

    @NonNull
    public static TmlCtaCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlCtaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the layout_ attributes on the layout's root element are not resolved,
        // so the card's size comes from defaults until it is added somewhere.
        return ViewDataBinding.<TmlCtaCardBinding>inflateInternal(inflater, R.layout.tml_cta_card, null, false, component);
    }

    public static TmlCtaCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlCtaCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from tml_cta_card; a binding of any other layout makes
        // this cast throw ClassCastException.
        return (TmlCtaCardBinding) bind(component, view, R.layout.tml_cta_card);
    }
}
