/*
 * Base binding for the button card layout: it exposes the card and footer button views and the
 * bound TMLLayoutResponse. Its static helpers inflate or bind the tml_button_layout resource and
 * cast the result to this type, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlButtonLayoutBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardview;
    @NonNull
    public final Button footerButton;

    @Bindable
    protected TMLLayoutResponse mObj;

    /**
     * _localFieldCount is passed to the base class as the number of listener slots the subclass
     * uses.
     */
    protected TmlButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardview, Button footerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardview = cardview;
        this.footerButton = footerButton;
    }

    public abstract void setObj(@Nullable TMLLayoutResponse obj);

    @Nullable
    public TMLLayoutResponse getObj() {
        return mObj;
    }

    

    public static TmlButtonLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TmlButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding library which binding to create for this view.
        return (TmlButtonLayoutBinding) bind(component, view, R.layout.tml_button_layout);
    }

    @NonNull
    @Deprecated
    public static TmlButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (TmlButtonLayoutBinding) inflateInternal(inflater, R.layout.tml_button_layout, parent, attachToParent, component);
    }


    @NonNull
    public static TmlButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return (TmlButtonLayoutBinding) inflateInternal(inflater, R.layout.tml_button_layout, null, false, component);
    }
}
