/*
 * Declares typed fields for the email preference layout: two TextInputEditText email fields, a
 * global LinearLayout and the included toolbar's binding. Static factories either inflate that
 * layout or bind a view already inflated from it. FragmentEditEmailBindingImpl below is a concrete
 * subclass that finds these views and passes them in constructor order. The overloads without a
 * component argument take DataBindingUtil's default component and forward to the deprecated ones
 * that inflate or bind.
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

/** The fragment_preference_email layout's binding: its views. */
public abstract class FragmentEditEmailBinding extends ViewDataBinding {
    /**
     * editTextEmail1 and editTextEmail2 share a type, so only constructor order decides which is
     * which. Nothing here compares their contents.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText editTextEmail1;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText editTextEmail2;
    @NonNull
    public final android.widget.LinearLayout globalLayout;
    /**
     * This is a binding object for the included toolbar, not a view; its views are reached through
     * it.
     */
    @NonNull
    public final com.renrofen.textme3.binding.AppBarToolbarBinding toolbarView;

    /**
     * The subclass passes slot 3 to editTextEmail1 and slot 4 to editTextEmail2. Swapping them
     * still compiles but swaps the fields.
     */
    protected FragmentEditEmailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.textfield.TextInputEditText editTextEmail1
            , com.google.android.material.textfield.TextInputEditText editTextEmail2
            , android.widget.LinearLayout globalLayout
            , com.renrofen.textme3.binding.AppBarToolbarBinding toolbarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextEmail1 = editTextEmail1;
        this.editTextEmail2 = editTextEmail2;
        this.globalLayout = globalLayout;
        this.toolbarView = toolbarView;
    }

    @NonNull
    public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so every inflate overload yields the same tree. A null root
        // applies no parent layout params.
        return ViewDataBinding.<FragmentEditEmailBinding>inflateInternal(inflater, R.layout.fragment_preference_email, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload with a null parent and attachToRoot false, so the
        // caller attaches the root.
        return ViewDataBinding.<FragmentEditEmailBinding>inflateInternal(inflater, R.layout.fragment_preference_email, null, false, component);
    }

    public static FragmentEditEmailBinding bind(@NonNull View view) {
        // The default component is null unless DataBindingUtil.setDefaultComponent was called.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEditEmailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from this layout, which is what makes the
        // lookup return this type.
        return (FragmentEditEmailBinding) bind(component, view, R.layout.fragment_preference_email);
    }
}
