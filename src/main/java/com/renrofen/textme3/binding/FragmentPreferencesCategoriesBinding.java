/*
 * Exposes the two views of the preferences categories layout, a RecyclerView and a Toolbar. An
 * instance comes from an inflate overload, which creates the layout, or from bind on a root that
 * is already inflated. Either way the work ends in ViewDataBinding with the same layout id, and
 * both fields are set once in the constructor. The overloads that take a component are deprecated;
 * the others pass DataBindingUtil's default component on to them.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The fragment_preferences_categories layout's binding: its views. */
public abstract class FragmentPreferencesCategoriesBinding extends ViewDataBinding {
    /**
     * The RecyclerView shows nothing until code gives it an adapter and a layout manager, and
     * nothing in this class does that.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The two views have different types, so passing them in the wrong order fails to compile.
     * _localFieldCount goes to ViewDataBinding as the number of observed fields, and
     * FragmentPreferencesCategoriesBindingImpl passes 0.
     */
    protected FragmentPreferencesCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentPreferencesCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPreferencesCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPreferencesCategoriesBinding>inflateInternal(inflater, R.layout.fragment_preferences_categories, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPreferencesCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPreferencesCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPreferencesCategoriesBinding>inflateInternal(inflater, R.layout.fragment_preferences_categories, null, false, component);
    }

    /**
     * The view must be a root inflated from the preferences categories layout, because the lookup
     * below goes by that layout id.
     */
    public static FragmentPreferencesCategoriesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPreferencesCategoriesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base class result to this binding type.
        return (FragmentPreferencesCategoriesBinding) bind(component, view, R.layout.fragment_preferences_categories);
    }
}
