/*
 * Abstract binding for the tml_big_counter layout: it holds five final view references and the
 * current layout-response object in mObj. All inflate overloads resolve to inflateInternal with
 * R.layout.tml_big_counter, and both bind overloads resolve to the base bind with that id. A
 * subclass implements setObj, and getObj reads back mObj as it was last stored.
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

/** The tml_big_counter layout's binding: its views. */
public abstract class TmlBigCounterBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView container;
    @NonNull
    public final android.widget.TextView counterDescription;
    @NonNull
    public final android.view.View separator;
    /**
     * textView3, counterDescription and time are all TextView, so the compiler cannot catch a
     * mix-up between them in the constructor below.
     */
    @NonNull
    public final android.widget.TextView textView3;
    @NonNull
    public final android.widget.TextView time;

    @Bindable
    protected com.renrofen.tml.data.local.model.page.TMLLayoutResponse mObj;

    protected TmlBigCounterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView container
            , android.widget.TextView counterDescription
            , android.view.View separator
            , android.widget.TextView textView3
            , android.widget.TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.counterDescription = counterDescription;
        this.separator = separator;
        this.textView3 = textView3;
        this.time = time;
    }

    /**
     * Abstract: each concrete binding decides how obj is stored and whether it triggers a rebind.
     */
    public abstract void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj);

    @Nullable
    public com.renrofen.tml.data.local.model.page.TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlBigCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component overload; attachToRoot true adds the inflated view to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlBigCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TmlBigCounterBinding>inflateInternal(inflater, R.layout.tml_big_counter, root, attachToRoot, component);
    }

    @NonNull
    public static TmlBigCounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlBigCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the caller must add the returned root to a view group
        // itself.
        return ViewDataBinding.<TmlBigCounterBinding>inflateInternal(inflater, R.layout.tml_big_counter, null, false, component);
    }

    public static TmlBigCounterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlBigCounterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from tml_big_counter.
        return (TmlBigCounterBinding) bind(component, view, R.layout.tml_big_counter);
    }
}
