/*
 * Abstract binding for the tml_big_card layout: it keeps one final reference per view and the
 * current layout-response object in mObj. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.tml_big_card, and every bind overload ends in the
 * base bind with the same id, so the layout id is fixed here. getObj only returns what a
 * subclass's setObj has stored.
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

/** The tml_big_card layout's binding: its views. */
public abstract class TmlBigCardBinding extends ViewDataBinding {
    /**
     * cardView and cardview are two distinct CardView fields whose names differ only in letter
     * case, so mistyping one for the other still compiles and reaches the other card.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.cardview.widget.CardView cardview;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    @NonNull
    public final android.widget.ProgressBar loader;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    @Bindable
    protected com.renrofen.tml.data.local.model.page.TMLLayoutResponse mObj;

    /**
     * Parameters follow the field order. cardView and cardview share a type, and so do loader and
     * progressBar, so passing either pair in swapped order would compile and run with those views
     * exchanged.
     */
    protected TmlBigCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView cardView
            , androidx.cardview.widget.CardView cardview
            , androidx.constraintlayout.widget.ConstraintLayout container
            , android.view.View divider
            , androidx.appcompat.widget.AppCompatImageView imageView
            , android.widget.ProgressBar loader
            , android.widget.ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.cardview = cardview;
        this.container = container;
        this.divider = divider;
        this.imageView = imageView;
        this.loader = loader;
        this.progressBar = progressBar;
    }

    public abstract void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj);

    @Nullable
    public com.renrofen.tml.data.local.model.page.TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlBigCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlBigCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TmlBigCardBinding>inflateInternal(inflater, R.layout.tml_big_card, root, attachToRoot, component);
    }

    @NonNull
    public static TmlBigCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlBigCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the result is not attached to any
        // view group.
        return ViewDataBinding.<TmlBigCardBinding>inflateInternal(inflater, R.layout.tml_big_card, null, false, component);
    }

    public static TmlBigCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlBigCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from tml_big_card.
        return (TmlBigCardBinding) bind(component, view, R.layout.tml_big_card);
    }
}
