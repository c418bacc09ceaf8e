/*
 * Holds typed references to the views of the tml_small_list layout and its one bound variable, a
 * TMLLayoutResponse kept in mObj. Every static inflate or bind method ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.tml_small_list. The two-argument inflate and one-argument
 * bind use DataBindingUtil's default component. setObj is abstract, while getObj only reads mObj
 * back.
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

/** The tml_small_list layout's binding: its views and variables. */
public abstract class TmlSmallListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardview;
    /**
     * description and title are bindings of an included layout (TmlTextviewBinding), not plain
     * views, so their own views are reached through these objects.
     */
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding description;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final androidx.cardview.widget.CardView iconContainer;
    @NonNull
    public final android.widget.ProgressBar loader;
    @NonNull
    public final android.widget.LinearLayout optionsContainer;
    @NonNull
    public final android.widget.TextView promoBadge;
    @NonNull
    public final android.widget.TextView promoRibbonEnd;
    @NonNull
    public final android.widget.TextView promoRibbonStart;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding title;

    @Bindable
    protected com.renrofen.tml.data.local.model.page.TMLLayoutResponse mObj;

    /**
     * The view references are final and set only here, so a binding keeps pointing at the views it
     * was made from; _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected TmlSmallListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView cardview
            , com.renrofen.tml.databinding.TmlTextviewBinding description
            , android.widget.ImageView icon
            , androidx.cardview.widget.CardView iconContainer
            , android.widget.ProgressBar loader
            , android.widget.LinearLayout optionsContainer
            , android.widget.TextView promoBadge
            , android.widget.TextView promoRibbonEnd
            , android.widget.TextView promoRibbonStart
            , androidx.constraintlayout.widget.ConstraintLayout rootContainer
            , com.renrofen.tml.databinding.TmlTextviewBinding title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardview = cardview;
        this.description = description;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.loader = loader;
        this.optionsContainer = optionsContainer;
        this.promoBadge = promoBadge;
        this.promoRibbonEnd = promoRibbonEnd;
        this.promoRibbonStart = promoRibbonStart;
        this.rootContainer = rootContainer;
        this.title = title;
    }

    public abstract void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj);

    @Nullable
    public com.renrofen.tml.data.local.model.page.TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlSmallListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; when attachToRoot is false, root only supplies the layout params for
        // the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlSmallListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates tml_small_list with the given component and returns the binding
        // created for it, already typed through the type argument.
        return ViewDataBinding.<TmlSmallListBinding>inflateInternal(inflater, R.layout.tml_small_list, root, attachToRoot, component);
    }

    @NonNull
    public static TmlSmallListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlSmallListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view gets no layout params from a parent; it is not
        // attached anywhere until the caller adds it.
        return ViewDataBinding.<TmlSmallListBinding>inflateInternal(inflater, R.layout.tml_small_list, null, false, component);
    }

    public static TmlSmallListBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of inflating a new one, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlSmallListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tml_small_list layout, because the binding is looked up
        // by that layout id and then cast to this class.
        return (TmlSmallListBinding) bind(component, view, R.layout.tml_small_list);
    }
}
