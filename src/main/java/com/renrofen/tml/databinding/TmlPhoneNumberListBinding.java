/*
 * Exposes the views of the tml_phone_number_list layout as final fields and keeps one bindable
 * TMLLayoutResponse whose setter a concrete subclass supplies. Three fields are bindings of
 * included layouts rather than views. The static inflate and bind methods wrap ViewDataBinding
 * helpers given R.layout.tml_phone_number_list and cast the result to this type.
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

/** The tml_phone_number_list layout's binding: its views and variables. */
public abstract class TmlPhoneNumberListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardview;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    /**
     * description and title share the TmlTextviewBinding type but wrap two separate included
     * views.
     */
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding description;
    @NonNull
    public final android.widget.FrameLayout emojiContainer;
    @NonNull
    public final android.widget.TextView headView;
    /**
     * A binding for an included layout, typed TmlDetailsLabelBinding; its widgets are fields of
     * that object.
     */
    @NonNull
    public final com.renrofen.tml.databinding.TmlDetailsLabelBinding include;
    @NonNull
    public final android.widget.LinearLayout optionsContainer;
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding title;

    /**
     * Written by the subclass's setObj and returned unchanged by getObj below.
     */
    @Bindable
    protected com.renrofen.tml.data.local.model.page.TMLLayoutResponse mObj;

    /**
     * The subclass passes views in the same order as the parameters; two of them, description and
     * title, share a type, so swapping them would compile and bind each include to the wrong
     * field.
     */
    protected TmlPhoneNumberListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView cardview
            , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
            , com.renrofen.tml.databinding.TmlTextviewBinding description
            , android.widget.FrameLayout emojiContainer
            , android.widget.TextView headView
            , com.renrofen.tml.databinding.TmlDetailsLabelBinding include
            , android.widget.LinearLayout optionsContainer
            , com.renrofen.tml.databinding.TmlTextviewBinding title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardview = cardview;
        this.constraintLayout = constraintLayout;
        this.description = description;
        this.emojiContainer = emojiContainer;
        this.headView = headView;
        this.include = include;
        this.optionsContainer = optionsContainer;
        this.title = title;
    }

    public abstract void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj);

    @Nullable
    public com.renrofen.tml.data.local.model.page.TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the deprecated four-argument form, which does
        // the inflating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding typed as this class.
        return ViewDataBinding.<TmlPhoneNumberListBinding>inflateInternal(inflater, R.layout.tml_phone_number_list, root, attachToRoot, component);
    }

    @NonNull
    public static TmlPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attaching, the result is a detached tree whose root layout_
        // attributes are ignored.
        return ViewDataBinding.<TmlPhoneNumberListBinding>inflateInternal(inflater, R.layout.tml_phone_number_list, null, false, component);
    }

    public static TmlPhoneNumberListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlPhoneNumberListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from tml_phone_number_list; a binding of any
        // other layout fails it.
        return (TmlPhoneNumberListBinding) bind(component, view, R.layout.tml_phone_number_list);
    }
}
